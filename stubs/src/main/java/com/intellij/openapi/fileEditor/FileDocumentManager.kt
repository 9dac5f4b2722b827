// Stand-in for the host IDE's API (the IDE is not rebuilt): the document of each file, loaded on first request.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import java.util.WeakHashMap

class FileDocumentManager private constructor() {
  private val documents = HashMap<VirtualFile, Document>()
  private val files = WeakHashMap<Document, VirtualFile>()

  @Synchronized
  fun getDocument(file: VirtualFile): Document? {
    documents[file]?.let { return it }
    if (file.isDirectory || !file.exists()) return null
    return DocumentImpl(File(file.path).readText()).also {
      documents[file] = it
      files[it] = file
    }
  }

  @Synchronized
  fun getFile(document: Document): VirtualFile? = files[document]

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
