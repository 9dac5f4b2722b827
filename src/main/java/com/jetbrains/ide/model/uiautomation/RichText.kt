package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes

/** Text made of parts, each drawn with its own [SimpleTextAttributes]. */
data class RichText(val parts: List<Part>) {
  data class Part(val text: String, val attributes: SimpleTextAttributes)

  override fun toString(): String = parts.joinToString("") { it.text }
}
