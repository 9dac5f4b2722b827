package com.jetbrains.rd.ide.model

/** Protocol model: a console [text] to run the filters of [filterKind] on. */
data class FilterContext(val text: String, val filterKind: FilterKind)
