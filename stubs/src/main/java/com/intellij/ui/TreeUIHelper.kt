// Stand-in for the host IDE's API (the IDE is not rebuilt): adds search by typing to trees; here typing a letter
// selects the next row whose text starts with it.
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JTree

class TreeUIHelper private constructor() {
  fun installTreeSpeedSearch(tree: JTree) {
    tree.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        if (!e.keyChar.isLetterOrDigit()) return
        val start = (tree.leadSelectionRow + 1).coerceAtLeast(0)
        val row = (0 until tree.rowCount).map { (start + it) % tree.rowCount }.firstOrNull { row ->
          tree.getPathForRow(row).lastPathComponent.toString().startsWith(e.keyChar, ignoreCase = true)
        } ?: return
        tree.setSelectionRow(row)
        tree.scrollRowToVisible(row)
      }
    })
  }

  companion object {
    private val instance = TreeUIHelper()
    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}
