// Stand-in for the remoting library's UI DSL (not served by a registry): combo boxes, grids, borders and size constraints.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeSize
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A combo box showing [values] through [presentation], with [selected] chosen; [onSelected] gets the value
 * the client chooses.
 */
fun <T> Lifetime.combobox(values: List<T>, selected: T, id: String, onSelected: (T) -> Unit, presentation: (T) -> BeControl): BeComboBox {
  val controls = values.map(presentation)
  val selectedControl = controls.getOrNull(values.indexOf(selected)) ?: presentation(selected)
  val comboBox = BeComboBox(id, selectedControl)
  comboBox.values.addAll(controls)
  comboBox.selected.change.advise(this) { control ->
    values.getOrNull(comboBox.values.indexOf(control))?.let(onSelected)
  }
  return comboBox
}

/** A column of rows. */
fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(BeOrientation.Vertical).also { BeGridBuilder(it).init() }

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border.set(border) }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize.set(BeSize(width, height)) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize.set(BeSize(width, height)) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize.set(BeSize(width, height)) }
