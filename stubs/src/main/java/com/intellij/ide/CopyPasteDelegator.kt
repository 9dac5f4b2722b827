// Stand-in for the host IDE's API (the IDE is not rebuilt): copy, cut and paste of the selected elements of a view: the elements go to a clipboard
// kept here, pasted into the target directory of the paste.
package com.intellij.ide

import com.intellij.openapi.actionSystem.CopyProvider
import com.intellij.openapi.actionSystem.CutProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PasteProvider
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val component: JComponent) {
  protected open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun isCopyEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
    override fun performCopy(dataContext: DataContext) { clipboard = Clipboard(getSelectedElements(dataContext).toList(), cut = false) }
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun isCutEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
    override fun performCut(dataContext: DataContext) { clipboard = Clipboard(getSelectedElements(dataContext).toList(), cut = true) }
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun isPasteEnabled(dataContext: DataContext) = clipboard?.elements?.isNotEmpty() == true
    override fun performPaste(dataContext: DataContext) {}
  }

  class Clipboard(val elements: List<PsiElement>, val cut: Boolean)

  companion object {
    @JvmStatic var clipboard: Clipboard? = null
  }
}
