package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Signal

/** A key stroke (as text) the client watches for; [consume] keeps it from the control itself. */
class BeCustomShortcut(val keyStroke: String, val consume: Boolean) {
  val pressed: Signal<Unit> = Signal()
}
