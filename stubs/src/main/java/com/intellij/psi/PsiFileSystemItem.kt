// Stand-in for the host IDE's API (the IDE is not rebuilt): a file or directory as a syntax element.
package com.intellij.psi

import com.intellij.openapi.vfs.VirtualFile

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
  val name: String get() = virtualFile.name
}
