// Stand-in for the host IDE's API (the IDE is not rebuilt): the syntax file of each document of a project. Whoever
// opens a file for a document records it here; the stand-in commits documents at once.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.WeakHashMap

class PsiDocumentManager private constructor() {
  private val files = WeakHashMap<Document, PsiFile>()

  fun getPsiFile(document: Document): PsiFile? = synchronized(files) { files[document] }

  fun setPsiFile(document: Document, file: PsiFile) {
    synchronized(files) { files[document] = file }
  }

  companion object {
    private val managers = WeakHashMap<Project, PsiDocumentManager>()

    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = synchronized(managers) { managers.getOrPut(project) { PsiDocumentManager() } }
  }
}
