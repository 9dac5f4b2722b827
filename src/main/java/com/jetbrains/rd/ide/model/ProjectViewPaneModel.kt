package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

/**
 * Protocol model of a project view pane the backend shows on the client: its look, its nodes by id, and the
 * requests the client sends back (navigation, drag and drop, deletion).
 */
class ProjectViewPaneModel(val id: String,
                           val weight: Int,
                           val name: String,
                           val icon: IconModel?,
                           val popupActionGroup: String,
                           val dndEnabled: Boolean) {
  val nodes: MutableMap<Int, ProjectViewNodeModel> = ConcurrentHashMap()
  val navigate = Signal<ProjectViewNavigation>()
  val dndAction = Signal<DndAction>()
  val delete = Signal<List<Int>>()
}
