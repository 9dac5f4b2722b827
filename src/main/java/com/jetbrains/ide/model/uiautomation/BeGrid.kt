package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.ViewableList

enum class BeOrientation { Horizontal, Vertical }

/** A row or column of controls. */
class BeGrid(val orientation: BeOrientation) : BeControl() {
  val items: ViewableList<BeControl> = ViewableList()
}
