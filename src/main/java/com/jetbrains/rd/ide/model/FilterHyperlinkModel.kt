package com.jetbrains.rd.ide.model

/** Protocol model: a link a console filter found; the client asks the server to follow it. */
data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  override val attributesKey: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val startOffset: Int,
  override val endOffset: Int,
) : FilterHighlighterModelBase()
