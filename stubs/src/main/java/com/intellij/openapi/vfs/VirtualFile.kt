// Stand-in for the host IDE's API (the IDE is not rebuilt): a file of the virtual file system, here a local file.
package com.intellij.openapi.vfs

import java.io.File

open class VirtualFile(val path: String) {
  val name: String get() = File(path).name
  open val isDirectory: Boolean get() = File(path).isDirectory
  val parent: VirtualFile? get() = File(path).parent?.let { VirtualFile(it) }
  fun exists(): Boolean = File(path).exists()

  override fun equals(other: Any?) = other is VirtualFile && other.path == path
  override fun hashCode() = path.hashCode()
  override fun toString() = path
}
