package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ui.icons.toModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Serves the quick documentation and the hover tooltips the client of [session] asks for in its editors;
 * its endpoints are set up when the service is created.
 */
class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession, private val scope: CoroutineScope) {
  internal val project: Project get() = session.project
  internal val logger = logger<BackendEditorMouseHoverPopupHost>()

  init {
    scope.launch { startQuickDocEndpoints() }
  }

  private fun findTarget(file: PsiFile, offset: Int): DocumentationTarget? =
    DocumentationTargetProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.documentationTargets(file, offset).firstOrNull() }

  /** The documentation session for the element at [offset] of [owner]; links in it are followed on request. */
  internal fun getQuickDocSession(owner: Editor, editorId: TextControlId, offset: Int): QuickDocSession? {
    val file = PsiDocumentManager.getInstance(project).getPsiFile(owner.document) ?: return null
    val target = findTarget(file, offset) ?: return null
    val targetPointer = target.createPointer()
    val initialInfo = runBlocking { quickDocInfo(this, targetPointer, target) }
    return QuickDocSession(initialInfo).apply {
      fetchInfoByLink.set { _, url ->
        val task = RdTask<QuickDocElementInfo?>()
        scope.launch {
          try {
            task.set(quickDocContext(targetPointer, url))
          }
          catch (e: Throwable) {
            task.setFault(e)
          }
        }
        task
      }
    }
  }

  /** The tooltip for the element at [offset] of [file]: its documentation hint. */
  internal fun getHoverTooltip(owner: Editor, file: PsiFile, offset: Int): HoverTooltip? =
    findTarget(file, offset)?.computeDocumentationHint()?.let(::HoverTooltip)

  /** The documentation of the target behind [targetPointer], shown with [presentation]; null once the target is gone. */
  internal suspend fun computeQuickDocElementInfo(
    scope: CoroutineScope,
    targetPointer: Pointer<out DocumentationTarget>,
    presentation: TargetPresentation,
  ): QuickDocElementInfo? {
    val target = targetPointer.dereference() ?: return null
    var result = target.computeDocumentation()
    while (result is DocumentationResult.AsyncDocumentation) {
      result = result.supplier()
    }
    val html = (result as? DocumentationResult.Documentation)?.html
    return QuickDocElementInfo(presentation.locationText, presentation.locationIcon?.toModel(), html)
  }
}
