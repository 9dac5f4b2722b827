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
    fun html(): Element = Element("html", "")

    @JvmStatic
    fun body(): Element = Element("body", "")

    /** An empty element named [name]. */
    @JvmStatic
    fun tag(name: String): Element = Element(name, "")

    /** [html] as it is, unescaped. */
    @JvmStatic
    fun raw(html: String): HtmlChunk = HtmlChunk(html)
  }

  /** This chunk inside [element]. */
  fun wrapWith(element: Element): Element = element.addRaw(toString())

  /** An element named [tag] around [content]. */
  class Element internal constructor(val tag: String, private val content: String) : HtmlChunk("<$tag>$content</$tag>") {
    /** This element with [html] added, unescaped, to its content. */
    fun addRaw(html: String): Element = Element(tag, content + html)
  }
}
