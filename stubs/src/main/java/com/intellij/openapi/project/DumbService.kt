// Stand-in for the host IDE's API (the IDE is not rebuilt): whether the project's indexes are being built ("dumb mode").
package com.intellij.openapi.project

class DumbService(@Suppress("unused") private val project: Project) {
  @Volatile
  var isDumb: Boolean = false

  /** Whether [element] may be used now: always outside dumb mode, and in it only when it is dumb-aware. */
  fun isUsableInCurrentContext(element: Any): Boolean = !isDumb || element is DumbAware

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DumbService =
      project.getService(DumbService::class.java) ?: DumbService(project).also { project.registerServiceInstance(DumbService::class.java, it) }
  }
}
