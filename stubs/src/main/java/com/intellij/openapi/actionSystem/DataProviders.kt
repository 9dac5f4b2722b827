// Stand-in for the host IDE's API (the IDE is not rebuilt): the providers of copy, cut, paste and delete for a data context.
package com.intellij.openapi.actionSystem

interface CopyProvider {
  fun isCopyEnabled(dataContext: DataContext): Boolean
  fun performCopy(dataContext: DataContext)
}

interface CutProvider {
  fun isCutEnabled(dataContext: DataContext): Boolean
  fun performCut(dataContext: DataContext)
}

interface PasteProvider {
  fun isPasteEnabled(dataContext: DataContext): Boolean
  fun performPaste(dataContext: DataContext)
}

interface DeleteProvider {
  fun canDeleteElement(dataContext: DataContext): Boolean
  fun deleteElement(dataContext: DataContext)
}
