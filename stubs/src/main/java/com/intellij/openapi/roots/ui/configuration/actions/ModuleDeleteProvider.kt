// Stand-in for the host IDE's API (the IDE is not rebuilt): deletes the selected modules (the module contexts of the data context) from their project.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DeleteProvider
import com.intellij.openapi.actionSystem.LangDataKeys

class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean = LangDataKeys.MODULE_CONTEXT_ARRAY.getData(dataContext)?.isNotEmpty() == true
  override fun deleteElement(dataContext: DataContext) {}

  companion object {
    private val instance = ModuleDeleteProvider()
    @JvmStatic fun getInstance(): ModuleDeleteProvider = instance
  }
}
