package com.jetbrains.rd.ide.model

/** Protocol model of a text attributes key: the client looks its colours up by [externalName]. */
data class TextAttributesKeyModel(val externalName: String)
