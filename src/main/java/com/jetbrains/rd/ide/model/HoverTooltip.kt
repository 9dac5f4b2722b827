package com.jetbrains.rd.ide.model

/**
 * Protocol model of the tooltip a client shows while the mouse hovers over text.
 */
data class HoverTooltip(val html: String)
