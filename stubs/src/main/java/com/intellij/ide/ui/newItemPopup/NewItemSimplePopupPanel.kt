// Stand-in for the host IDE's API (the IDE is not rebuilt): the panel of a "new item" popup: a name field; [applyAction] runs when the
// user accepts the name.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JPanel
import javax.swing.JTextField

open class NewItemSimplePopupPanel : JPanel(BorderLayout()) {
  val textField: JTextField = JTextField().also { add(it, BorderLayout.NORTH) }
  var applyAction: Consumer<InputEvent?> = Consumer { }
}
