package com.jetbrains.ide.model.uiautomation

/** A border with a title, indented by [titleIndent], with [outerMargin] outside. */
data class BeTitledBorder(val title: String, val titleIndent: Int, val outerMargin: BeMargins) : BeBorder()
