// Stand-in for the host IDE's API (the IDE is not rebuilt): builds HTML from text and chunks.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val content = StringBuilder()

  /** Appends [text], escaped. */
  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk?): HtmlBuilder = apply { if (chunk != null) content.append(chunk) }

  fun br(): HtmlBuilder = append(HtmlChunk.br())

  /** What was built, inside the element [element]. */
  fun wrapWith(element: HtmlChunk): HtmlChunk {
    val tag = (element as? HtmlChunk.Element)?.tag ?: "span"
    return HtmlChunk.Element(tag, content.toString())
  }

  override fun toString() = content.toString()
}
