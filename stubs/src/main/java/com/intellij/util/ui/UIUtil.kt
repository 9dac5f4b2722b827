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

  @JvmStatic fun uiTraverser(component: java.awt.Component): UiComponentTraverser = UiComponentTraverser(component)

  /** Lays out [component] and all components in it. */
  @JvmStatic fun layoutRecursively(component: java.awt.Component) {
    if (component !is java.awt.Container) return
    component.doLayout()
    for (child in component.components) layoutRecursively(child)
  }

  @JvmStatic fun toAlpha(color: java.awt.Color, alpha: Int): java.awt.Color =
    java.awt.Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))
}
