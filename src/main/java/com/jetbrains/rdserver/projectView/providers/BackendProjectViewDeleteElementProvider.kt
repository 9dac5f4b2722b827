/*
 * Deletes a client's selected PSI elements, offered only while the data context holds a non-empty
 * element array.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DeleteProvider
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.command.WriteCommandAction

/**
 * Deletes the elements selected in a client's project view.
 */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext)?.isNotEmpty() == true

  override fun deleteElement(dataContext: DataContext) {
    val elements = LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext) ?: return
    // All deletions share one write command, whose project comes from the first element.
    WriteCommandAction.runWriteCommandAction(elements.firstOrNull()?.project, Runnable { elements.forEach { it.delete() } })
  }
}
