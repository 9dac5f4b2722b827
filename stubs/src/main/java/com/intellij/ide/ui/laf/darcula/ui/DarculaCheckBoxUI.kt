// Stand-in for the host IDE's API (the IDE is not rebuilt): the look of a check box; the text starts after the
// box and the gap between icon and text.
package com.intellij.ide.ui.laf.darcula.ui

import java.awt.Rectangle
import javax.swing.AbstractButton
import javax.swing.plaf.basic.BasicCheckBoxUI

open class DarculaCheckBoxUI : BasicCheckBoxUI() {
  fun getTextRect(button: AbstractButton): Rectangle {
    val insets = button.insets
    val x = insets.left + (defaultIcon?.iconWidth ?: 0) + button.iconTextGap
    return Rectangle(x, insets.top, maxOf(0, button.width - x - insets.right), maxOf(0, button.height - insets.top - insets.bottom))
  }
}
