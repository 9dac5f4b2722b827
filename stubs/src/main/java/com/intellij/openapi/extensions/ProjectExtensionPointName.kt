// Stand-in for the host IDE's API (the IDE is not rebuilt): a list of extensions asked for by project; the stand-in's
// extensions are the same for every project.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(val name: String) {
  fun getExtensions(@Suppress("UNUSED_PARAMETER") project: Project): List<T> = ExtensionPointName<T>(name).extensionList
}
