// Stand-in for the host IDE's API (the IDE is not rebuilt): a text editor shown in a component.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val isDisposed: Boolean
  val component: JComponent
  val document: Document
  val caretModel: CaretModel
  val selectionModel: SelectionModel
}
