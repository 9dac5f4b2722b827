package com.jetbrains.rd.ide.model

/** Protocol model: base of a range a console filter found in a text, drawn with the colours of [attributesKey]. */
abstract class FilterHighlighterModelBase {
  abstract val attributesKey: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterPropertiesModel
  abstract val startOffset: Int
  abstract val endOffset: Int
}
