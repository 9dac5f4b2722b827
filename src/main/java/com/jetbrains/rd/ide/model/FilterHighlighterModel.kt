package com.jetbrains.rd.ide.model

/** Protocol model: a highlighted range a console filter found. */
data class FilterHighlighterModel(
  override val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val startOffset: Int,
  override val endOffset: Int,
) : FilterHighlighterModelBase()
