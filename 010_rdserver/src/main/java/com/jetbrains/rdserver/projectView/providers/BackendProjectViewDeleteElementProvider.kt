package com.jetbrains.rdserver.projectView.providers

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DeleteProvider
import com.intellij.openapi.actionSystem.LangDataKeys

/**
 * Deletes the elements selected in a client's project view.
 */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext)?.isNotEmpty() == true

  override fun deleteElement(dataContext: DataContext) {
    LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext)?.forEach { it.delete() }
  }
}
