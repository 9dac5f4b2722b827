package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectViewNavigation
import com.jetbrains.rd.ide.model.ProjectViewPaneModel

/** Ties a project view pane of the client to the model of the backend's pane it shows. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel) {
  /** Asks the backend to open the nodes [ids]. */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    if (ids.isEmpty()) return
    model.navigate.fire(ProjectViewNavigation(ids, requestFocus, openInRightSplit))
  }
}
