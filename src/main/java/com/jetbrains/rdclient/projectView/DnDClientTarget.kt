/*
 * Adapts a project view pane's tree to drag and drop. Both update and drop run findDrop on the
 * event, so the check that marks a drop as possible is made again at drop time rather than
 * remembered. A drop that no longer applies then does nothing. Subclasses supply the lookups, the
 * check and the action.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/**
 * A drop target of a client pane's tree: finds what is dragged ([S]) and the node under the pointer ([T]), and lets
 * the subclass decide whether the drop may happen and carry it out.
 */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private class Drop<S, T>(val source: S, val target: T, val orderType: RdDndOrderType, val actionType: RdDndActionType)

  /**
   * Any failed lookup gives null, which means no drop: no source for the attached object, no tree,
   * no path under the pointer, or no target for the path.
   */
  private fun findDrop(event: DnDEvent): Drop<S, T>? {
    val source = getSource(event.attachedObject) ?: return null
    val path = pane.tree?.getPathForLocation(event.point.x, event.point.y) ?: return null
    val target = getTarget(path) ?: return null
    // Each target type maps to Into; as an exhaustive when expression, it needs a branch for any
    // new RdDndTargetType.
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.Into
    }
    // The event's copy flag picks Copy; any other drag is a Move.
    val actionType = if (event.isCopy) RdDndActionType.Copy else RdDndActionType.Move
    // Null when the subclass rejects this combination.
    return Drop(source, target, orderType, actionType).takeIf { isApplicableFor(source, target, orderType, actionType) }
  }

  override fun update(event: DnDEvent): Boolean {
    // Sets the flag the framework reads and returns the same value.
    event.isDropPossible = findDrop(event) != null
    return event.isDropPossible
  }

  override fun drop(event: DnDEvent) {
    val drop = findDrop(event) ?: return
    execute(drop.source, drop.target, drop.orderType, drop.actionType)
  }
}
