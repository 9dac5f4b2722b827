// Stand-in for the host IDE's API (the IDE is not rebuilt): a hidden container that makes components count as showing while a client
// shows them, one per project (and one without a project).
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() {
  private val panel = JPanel(null)

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val containers = ConcurrentHashMap<Any, ShowingContainer>()
    private val noProject = Any()

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.getOrPut(project ?: noProject) { ShowingContainer() }
  }
}
