package com.jetbrains.rd.ide.model

/** Protocol model of how a highlighter is drawn: its [layer], and whether it grows with text typed at its ends. */
data class HighlighterPropertiesModel(val layer: Int, val greedyToLeft: Boolean, val greedyToRight: Boolean)
