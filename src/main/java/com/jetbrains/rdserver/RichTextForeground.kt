package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import java.awt.Color

/** This text as rich text in plain style, drawn in [foreground] or in the client's default colour when null. */
fun String.toRichText(foreground: Color?): com.jetbrains.ide.model.uiautomation.RichText =
  toRichText(SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, foreground))
