// Stand-in for the host IDE's API (the IDE is not rebuilt): the tool windows of a project, by id. The project's
// registered ToolWindowManager service is used where there is one.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManager {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  open val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  open fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  open fun registerToolWindow(toolWindow: ToolWindow) { toolWindows[toolWindow.id] = toolWindow }

  companion object {
    private val managers = java.util.WeakHashMap<Project, ToolWindowManager>()

    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager =
      project.getService(ToolWindowManager::class.java) ?: synchronized(managers) { managers.getOrPut(project) { ToolWindowManager() } }
  }
}
