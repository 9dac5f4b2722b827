// Stand-in for the host IDE's API (the IDE is not rebuilt): builds a popup to choose items of a list.
package com.intellij.openapi.ui.popup

import com.intellij.util.Consumer
import java.awt.Font
import javax.swing.ListCellRenderer

/**
 * Has only some of the IDE interface's methods; setTitle, setMovable and others exist here only on
 * PopupChooserBuilder.
 */
interface IPopupChooserBuilder<T> {
  fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T>
  fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T>
  fun setSelectionMode(selection: Int): IPopupChooserBuilder<T>
  fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T>
  fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T>
  fun setFont(f: Font?): IPopupChooserBuilder<T>
  fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T>
  fun withHintUpdateSupply(): IPopupChooserBuilder<T>
  fun setAccessibleName(title: String?): IPopupChooserBuilder<T>
  fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T>
  fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T>
  fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T>
  fun createPopup(): JBPopup
}
