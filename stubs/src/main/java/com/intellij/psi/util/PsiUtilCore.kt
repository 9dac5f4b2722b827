// Stand-in for the host IDE's API (the IDE is not rebuilt): finds the syntax element of a file; here plain files and directories of the local disk.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import java.io.File

/**
 * Makes a new wrapper over the local file on each call, equal by virtual file; the host instead
 * returns its PSI manager's cached element.
 */
object PsiUtilCore {
  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? {
    if (project == null || file == null || !file.exists()) return null
    return if (file.isDirectory) DiskDirectory(project, file) else DiskFile(project, file)
  }

  private abstract class DiskItem(override val project: Project, override val virtualFile: VirtualFile) : PsiFileSystemItem {
    override fun delete() { File(virtualFile.path).deleteRecursively() }
    override val isValid: Boolean get() = virtualFile.exists()
    override fun equals(other: Any?) = other is DiskItem && other.virtualFile == virtualFile
    override fun hashCode() = virtualFile.hashCode()
    override fun toString() = virtualFile.path
  }

  private class DiskFile(project: Project, file: VirtualFile) : DiskItem(project, file), PsiFile {
    override val containingFile: PsiFile get() = this
    override val containingDirectory: PsiDirectory? get() = virtualFile.parent?.let { DiskDirectory(project, it) }
  }

  private class DiskDirectory(project: Project, file: VirtualFile) : DiskItem(project, file), PsiDirectory {
    override val containingFile: PsiFile? get() = null
  }
}
