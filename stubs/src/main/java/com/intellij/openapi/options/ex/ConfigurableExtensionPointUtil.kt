// Stand-in for the host IDE's API (the IDE is not rebuilt): the settings pages the plug-in's descriptor registers
// (`applicationConfigurable` and, with a project, `projectConfigurable`, each naming its class in `instance`).
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

object ConfigurableExtensionPointUtil {
  @JvmStatic
  fun getConfigurables(project: Project?): List<Configurable> {
    val loader = ConfigurableExtensionPointUtil::class.java.classLoader
    val stream = loader.getResourceAsStream("META-INF/plugin.xml") ?: return emptyList()
    val document = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
    val tags = if (project == null) listOf("applicationConfigurable") else listOf("applicationConfigurable", "projectConfigurable")
    return tags.flatMap { tag ->
      val elements = document.getElementsByTagName(tag)
      (0 until elements.length).map { (elements.item(it) as Element).getAttribute("instance") }
    }.map { className ->
      val type = Class.forName(className, true, loader)
      val withProject = type.constructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0] == Project::class.java }
      (if (withProject != null && project != null) withProject.newInstance(project) else type.getDeclaredConstructor().newInstance()) as Configurable
    }
  }
}
