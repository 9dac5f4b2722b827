package com.jetbrains.ide.model.uiautomation

/** How a list scrolls by itself. */
@Suppress("EnumEntryName")
enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }
