// Stand-in for the host IDE's API (the IDE is not rebuilt): finds the module an element belongs to, by the content roots holding its file.
package com.intellij.openapi.module

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem

object ModuleUtilCore {
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val file = (element as? PsiFileSystemItem)?.virtualFile ?: element.containingFile?.virtualFile ?: return null
    return findModuleForFile(file, ModuleManager.getInstance(element.project).modules.toList())
  }

  @JvmStatic
  fun findModuleForFile(file: VirtualFile, modules: List<Module>): Module? =
    modules.filter { module -> module.contentRoots.any { isAncestor(it, file) } }
      .maxByOrNull { module -> module.contentRoots.filter { isAncestor(it, file) }.maxOf { it.path.length } }

  @JvmStatic
  fun isAncestor(ancestor: VirtualFile, file: VirtualFile): Boolean =
    file.path == ancestor.path || file.path.startsWith(ancestor.path.trimEnd('/') + "/")
}
