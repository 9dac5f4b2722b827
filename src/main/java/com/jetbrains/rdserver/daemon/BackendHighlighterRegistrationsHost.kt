package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel

/** How highlighters the server registers for a client are drawn, unless they say otherwise. */
object BackendHighlighterRegistrationsHost {
  /** The layer of highlighters added on top of the syntax colours. */
  const val ADDITIONAL_SYNTAX_LAYER = 3050

  @JvmStatic
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel =
    HighlighterPropertiesModel(ADDITIONAL_SYNTAX_LAYER, greedyToLeft = false, greedyToRight = false)
}
