package com.jetbrains.rdclient.ui

import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import java.awt.Font

/**
 * Rich text from the backend as HTML: an attributed part is `<span data-attributes="KEY">text</span>`, KEY being
 * the name of a text style; the frontend paints it in that style of its own colour scheme.
 */
object RichTextHtmlUtils {
  private val attributedPart = Regex("""<span data-attributes="([^"]*)">(.*?)</span>""", RegexOption.DOT_MATCHES_ALL)

  /** [html] with each attributed part in the colours and font style its key has in the colour scheme. */
  fun highlightAttributedParts(html: String): String = attributedPart.replace(html) { match ->
    val (keyName, text) = match.destructured
    val attributes = EditorColorsManager.getInstance().globalScheme.getAttributes(TextAttributesKey.createTextAttributesKey(keyName))
    val style = buildList {
      attributes?.foregroundColor?.let { add("color:#%06x".format(it.rgb and 0xffffff)) }
      attributes?.backgroundColor?.let { add("background-color:#%06x".format(it.rgb and 0xffffff)) }
      if (attributes != null && attributes.fontType and Font.BOLD != 0) add("font-weight:bold")
      if (attributes != null && attributes.fontType and Font.ITALIC != 0) add("font-style:italic")
    }
    if (style.isEmpty()) text else """<span style="${style.joinToString(";")}">$text</span>"""
  }
}
