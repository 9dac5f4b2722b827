// Stand-in for the host IDE's API (the IDE is not rebuilt): invokes the intention action chosen in the menu.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
  /** Invokes [action] in [file] for [editor]; whether it ran. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor, action: IntentionAction, @Suppress("UNUSED_PARAMETER") text: String): Boolean {
    action.invoke(file.project, editor, file)
    return true
  }
}
