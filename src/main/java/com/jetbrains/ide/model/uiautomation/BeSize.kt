package com.jetbrains.ide.model.uiautomation

/** A size in pixels. */
data class BeSize(val width: Int, val height: Int)
