// Stand-in for the remoting library's UI DSL (not served by a registry): fills a grid row by row.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid

class BeGridBuilder(private val grid: BeGrid) {
  fun row(content: () -> BeControl) {
    grid.items.add(content())
  }
}
