// Stand-in for the host IDE's API (the IDE is not rebuilt): a module of a project with its content roots.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class Module(val name: String, val project: Project, val moduleFilePath: String, val contentRoots: List<VirtualFile> = emptyList()) {
  override fun toString() = name
}
