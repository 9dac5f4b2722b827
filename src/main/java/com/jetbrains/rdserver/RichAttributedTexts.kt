package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText

/** This text as rich text in the regular style. */
fun String.toRichAttributedText(): RichText = toRichText(SimpleTextAttributes.REGULAR_ATTRIBUTES)
