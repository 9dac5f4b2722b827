// Stand-in for the host IDE's API (the IDE is not rebuilt): the directories a "new element" action creates its element in.
package com.intellij.ide

import com.intellij.psi.PsiDirectory

interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
}
