// Stand-in for the host IDE's API (the IDE is not rebuilt): the modules a selection of project view values stands for (values that are a module content root).
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

fun moduleContext(project: Project, element: Any?): Module? = moduleContexts(project, arrayOf(element)).singleOrNull()

fun moduleContexts(project: Project, elements: Array<out Any?>): List<Module> {
  val modules = ModuleManager.getInstance(project).modules
  return elements.flatMap { element ->
    when (element) {
      is Module -> listOf(element)
      is PsiDirectory -> modules.filter { element.virtualFile in it.contentRoots }
      else -> emptyList()
    }
  }.distinct()
}
