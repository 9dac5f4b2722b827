// Stand-in for the host IDE's API (the IDE is not rebuilt): computes the preview of an intention action. The stand-in has no PSI copy to
// run the action on, so the preview is the action's text.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

class IntentionPreviewComputable(
  @Suppress("unused") private val project: Project,
  private val action: IntentionAction,
  @Suppress("unused") private val file: PsiFile,
  @Suppress("unused") private val editor: Editor,
  @Suppress("unused") private val fixOffset: Int,
) : Callable<IntentionPreviewInfo> {
  override fun call(): IntentionPreviewInfo = IntentionPreviewInfo.Html(action.text)
}
