// Stand-in for the host IDE's API (the IDE is not rebuilt): facts about how plug-ins were loaded. The stand-in runs
// built plug-ins, not sources; the enabled plug-ins are those whose descriptor (META-INF/plugin.xml) is on the class path.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CompletableFuture
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object PluginManagerCore {
  @JvmStatic
  fun isRunningFromSources(): Boolean = false

  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.supplyAsync {
    PluginManagerCore::class.java.classLoader.getResources("META-INF/plugin.xml").toList().mapNotNull { url ->
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      val id = root.getElementsByTagName("id").item(0)?.textContent?.trim() ?: return@mapNotNull null
      val code = (root.getElementsByTagName("product-descriptor").item(0) as Element?)?.getAttribute("code")?.ifEmpty { null }
      val extensions = mutableMapOf<String, MutableList<String>>()
      val blocks = root.getElementsByTagName("extensions")
      for (i in 0 until blocks.length) {
        val block = blocks.item(i) as Element
        val ns = block.getAttribute("defaultExtensionNs")
        val children = block.childNodes
        for (j in 0 until children.length) {
          val ext = children.item(j) as? Element ?: continue
          val impl = ext.getAttribute("implementation").ifEmpty { ext.getAttribute("serviceImplementation") }
          extensions.getOrPut("$ns.${ext.tagName}") { mutableListOf() }.apply { if (impl.isNotEmpty()) add(impl) }
        }
      }
      object : IdeaPluginDescriptor {
        override fun getPluginId(): PluginId = PluginId.getId(id)
        override fun getProductCode(): String? = code
        override fun getExtensions(): Map<String, List<String>> = extensions
      }
    }
  }
}
