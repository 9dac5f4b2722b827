/*
 * Starts a drag with the ids of the selected nodes. The hidden root has no id and is left out, and
 * when no ids remain null is returned, so nothing is dragged.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** Drags the selected nodes of the client's project view pane. */
internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  override fun startDragging(): Any? {
    val ids = pane.getSelectedNodes(ThinClientProjectViewNode::class.java).mapNotNull { it.id }
    return if (ids.isEmpty()) null else ThinClientDndAttachedObject.ProjectViewItems(ids)
  }
}
