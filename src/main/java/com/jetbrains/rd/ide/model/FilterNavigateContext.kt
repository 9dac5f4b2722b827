package com.jetbrains.rd.ide.model

/** Protocol model: the client follows [hyperlink], found in [text] by the filters of [filterKind]. */
data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)
