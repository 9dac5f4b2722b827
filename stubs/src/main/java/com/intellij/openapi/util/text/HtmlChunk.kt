// Stand-in for the host IDE's API (the IDE is not rebuilt): a piece of HTML.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val html: String) {
  override fun toString() = html

  companion object {
    /** [text] with its markup characters escaped. */
    @JvmStatic
    fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic
    fun br(): HtmlChunk = HtmlChunk("<br/>")

    /** An empty `html` element, to wrap chunks with. */
    @JvmStatic
    fun html(): HtmlChunk = Element("html", "")
  }

  /** An element named [tag] around [content]. */
  internal class Element(val tag: String, content: String) : HtmlChunk("<$tag>$content</$tag>")
}
