package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Hands the drop [action] to the backend of [pane], which carries it out. */
internal fun scheduleRunDndActionOnBackend(action: DndAction, pane: ThinClientProjectViewPane) {
  pane.model.runOrInvokeLater { pane.binding.model.dndAction.fire(action) }
}
