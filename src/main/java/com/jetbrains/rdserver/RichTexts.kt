package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText

/** This text as one part of rich text drawn with [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RichText = RichText(listOf(RichText.Part(this, attributes)))
