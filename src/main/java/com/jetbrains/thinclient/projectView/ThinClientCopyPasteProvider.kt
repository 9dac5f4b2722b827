/*
 * Acts as a client-side clipboard of project view node ids. Copy and cut only record ids locally,
 * with cut also marking them in cutMarker. Paste and delete fire events on the target node's pane
 * model, and a paste becomes a move whenever any id is marked as cut.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.CopyProvider
import com.intellij.openapi.actionSystem.CutProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DeleteProvider
import com.intellij.openapi.actionSystem.PasteProvider
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** Copies, cuts, pastes and deletes project view nodes by asking the backend; [cutMarker] holds the ids cut. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /**
   * A concurrent set, cleared by every copy and after a move paste.
   */
  val cutMarker: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
  /**
   * The ids recorded by the last copy or cut, kept across repeated copy pastes.
   */
  private val copied = java.util.concurrent.CopyOnWriteArrayList<Int>()

  /**
   * Nodes without an id are dropped, so every action here works only on nodes the backend has
   * numbered.
   */
  private fun selectedNodes(dataContext: DataContext): List<ThinClientProjectViewNode> =
    PlatformCoreDataKeys.SELECTED_ITEMS.getData(dataContext).orEmpty().filterIsInstance<ThinClientProjectViewNode>().filter { it.id != null }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selectedNodes(dataContext).isNotEmpty()

  override fun performCopy(dataContext: DataContext) {
    // Clearing the marks means a copy made after a cut turns the next paste back into a plain
    // copy.
    cutMarker.clear()
    copied.clear()
    copied.addAll(selectedNodes(dataContext).mapNotNull { it.id })
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = isCopyEnabled(dataContext)

  override fun performCut(dataContext: DataContext) {
    // The cut reuses copy to record the ids, then marks every one of them as cut.
    performCopy(dataContext)
    cutMarker.addAll(copied)
  }

  /**
   * A paste needs something recorded and exactly one selected target node.
   */
  override fun isPasteEnabled(dataContext: DataContext): Boolean =
    copied.isNotEmpty() && selectedNodes(dataContext).size == 1

  override fun performPaste(dataContext: DataContext) {
    val target = selectedNodes(dataContext).singleOrNull() ?: return
    // If any id is marked as cut, the paste is a move.
    val actionType = if (cutMarker.isNotEmpty()) RdDndActionType.Move else RdDndActionType.Copy
    // The event goes to the target's own pane model, asking for the recorded ids to be placed into
    // the target.
    target.binding.model.dndAction.fire(DndItemsInsideSelf(copied.toList(), target.id!!, actionType, RdDndOrderType.Into))
    // After a move the clipboard empties, so a second paste cannot move the same nodes again.
    // After a copy the ids stay for further pastes.
    if (actionType == RdDndActionType.Move) {
      cutMarker.clear()
      copied.clear()
    }
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = selectedNodes(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    // Nodes are grouped by pane binding so that each model gets one event with only its own ids.
    // For example, three nodes in two panes give two delete events.
    selectedNodes(dataContext).groupBy { it.binding }.forEach { (binding, nodes) -> binding.model.delete.fire(nodes.mapNotNull { it.id }) }
  }
}
