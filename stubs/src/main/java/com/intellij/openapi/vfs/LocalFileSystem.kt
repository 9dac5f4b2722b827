// Stand-in for the host IDE's API (the IDE is not rebuilt): files of the local disk.
package com.intellij.openapi.vfs

import java.io.File

open class LocalFileSystem {
  fun findFileByPath(path: String): VirtualFile? = File(path).takeIf { it.exists() }?.let { VirtualFile(it.absolutePath) }

  companion object {
    private val instance = LocalFileSystem()
    @JvmStatic fun getInstance(): LocalFileSystem = instance
  }
}
