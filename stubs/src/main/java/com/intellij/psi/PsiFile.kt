// Stand-in for the host IDE's API (the IDE is not rebuilt): a file as a syntax element.
package com.intellij.psi

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory?
}
