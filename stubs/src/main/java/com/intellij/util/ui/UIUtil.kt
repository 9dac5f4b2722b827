// Stand-in for the host IDE's API (the IDE is not rebuilt): text helpers. A mnemonic is marked by the character before it (ESC).
package com.intellij.util.ui

object UIUtil {
  const val MNEMONIC: Char = 0x1B.toChar()

  /** Index of the mnemonic character in the text with the marker removed, or -1. */
  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int {
    val marker = text.indexOf(MNEMONIC)
    return if (marker >= 0 && marker + 1 < text.length) marker else -1
  }

  @JvmStatic fun removeMnemonic(text: String): String = text.replace(MNEMONIC.toString(), "")

  /** [font] itself: the JDK's logical fonts already fall back for characters the font lacks. */
  @JvmStatic fun getFontWithFallback(font: java.awt.Font): java.awt.Font = font

  @JvmStatic fun invokeLaterIfNeeded(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic fun uiTraverser(component: java.awt.Component): UiComponentTraverser = UiComponentTraverser(component)

  /** Lays out [component] and all components in it. */
  @JvmStatic fun layoutRecursively(component: java.awt.Component) {
    if (component !is java.awt.Container) return
    component.doLayout()
    for (child in component.components) layoutRecursively(child)
  }

  @JvmStatic fun toAlpha(color: java.awt.Color, alpha: Int): java.awt.Color =
    java.awt.Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic fun getLabelDisabledForeground(): java.awt.Color =
    javax.swing.UIManager.getColor("Label.disabledForeground") ?: java.awt.Color.GRAY

  /** A CSS rule setting the body font and colors and the link color. */
  @JvmStatic fun getCssFontDeclaration(font: java.awt.Font, fgColor: java.awt.Color?, linkColor: java.awt.Color?, liImg: String?): String {
    fun hex(c: java.awt.Color) = String.format("#%02x%02x%02x", c.red, c.green, c.blue)
    val body = StringBuilder("body, div, td, p {font-family:${font.family}; font-size:${font.size}pt;")
    if (fgColor != null) body.append(" color:${hex(fgColor)};")
    body.append("}")
    if (liImg != null) body.append(" ul {list-style-image:url('$liImg');}")
    if (linkColor != null) body.append(" a {color:${hex(linkColor)};}")
    return "<style>$body</style>"
  }
}
