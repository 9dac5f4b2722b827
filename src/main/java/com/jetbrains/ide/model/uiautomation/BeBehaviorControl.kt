package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** Adds behaviour to [content]: key strokes the client reports back, and double clicks. */
class BeBehaviorControl(val content: BeControl) : BeControl() {
  val customShortcuts: ViewableList<BeCustomShortcut> = ViewableList()
  val doubleClick: Signal<Unit> = Signal()
}
