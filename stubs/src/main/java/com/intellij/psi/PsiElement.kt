// Stand-in for the host IDE's API (the IDE is not rebuilt): an element of a file's syntax tree.
package com.intellij.psi

import com.intellij.openapi.project.Project

interface PsiElement {
  val project: Project
  val containingFile: PsiFile?
  val isValid: Boolean get() = true
  fun delete()
}
