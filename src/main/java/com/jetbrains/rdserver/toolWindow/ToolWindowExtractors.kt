/*
 * Finds, by tool window id, the extension that chooses a tool window's mode for a client session
 * and the factory registered for that tool window; in both cases the first registered extension
 * that matches is used.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/**
 * Chooses the mode of a tool window for one client session.
 */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.jetbrains.rdserver.toolWindowViewModelExtractor")
  }
}

/**
 * Registration order decides between several extractors that accept the same id and session; the
 * result is null when none accepts.
 */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session) }

/**
 * The bean's id must equal the given id exactly; no matching bean gives null.
 */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.getToolWindowFactory()
