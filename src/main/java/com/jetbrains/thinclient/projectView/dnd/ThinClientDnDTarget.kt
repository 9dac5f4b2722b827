/*
 * Connects the thin-client project tree's drag-and-drop to the backend: it works out what is being
 * dragged and onto which node, rejects unsupported drops, and sends accepted ones as backend
 * requests. Dragged objects are either project view items already wrapped in a
 * ThinClientDndAttachedObject or native drags of files from the client machine. execute turns
 * either kind into a backend request that is scheduled through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

    override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

    override fun getTarget(path: TreePath): ThinClientProjectViewNode? =
        path.lastPathComponent as? ThinClientProjectViewNode

    override fun isApplicableFor(
        source: ThinClientDndAttachedObject,
        target: ThinClientProjectViewNode,
        orderType: RdDndOrderType,
        actionType: RdDndActionType
    ): Boolean {
        // A single item cannot be dropped onto itself
        val singleId = (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull()
        // Both values can be null: a file drop or a multi-item drop has no singleId, so a target
        // whose id is null is rejected here too.
        if (singleId == target.id) return false
        return true
    }

    /**
     * Falls back to Default when the node has no descriptor or the descriptor gives no type.
     */
    override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
        target.descriptor?.dndTargetType ?: RdDndTargetType.Default

    override fun execute(
        source: ThinClientDndAttachedObject,
        target: ThinClientProjectViewNode,
        orderType: RdDndOrderType,
        actionType: RdDndActionType
    ) {
        // A node without an id cannot be named in a backend request, so the drop is silently
        // ignored.
        val targetId = target.id ?: return
        when (source) {
            is ThinClientDndAttachedObject.ProjectViewItems -> {
                scheduleRunDndActionOnBackend(DndItemsInsideSelf(source.ids, targetId, actionType, orderType), pane)
            }
            is ThinClientDndAttachedObject.LocalFiles -> {
                val filesTransferable = source.filesTransferable
                val flavor = DataFlavor.javaFileListFlavor
                // The file list is read only now, at drop time; a missing transferable, an
                // unsupported flavor or a failed read leaves files null and ends the drop here.
                val files = if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
                    try {
                        // Data that is not a List also becomes null instead of throwing.
                        filesTransferable.getTransferData(flavor) as? List<*>
                    }
                    catch (e: UnsupportedFlavorException) {
                        null
                    }
                    catch (e: IOException) {
                        null
                    }
                }
                else {
                    null
                } ?: return
                // Files dropped from the client machine are passed to the backend as remote addresses
                val addresses = files
                    .map { file -> toRemoteFileAddress((file as File).absolutePath) }
                    .takeIf { it.isNotEmpty() } ?: return
                // Reached only with at least one address; an empty file list returns above without
                // contacting the backend.
                scheduleRunDndActionOnBackend(DndFileFromClientFsToBackend(addresses, targetId, actionType, orderType), pane)
            }
            else -> {}
        }
    }

    private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
        if (obj is ThinClientDndAttachedObject) return obj
        // Only native drag events are inspected further; any other object is treated as
        // unsupported.
        if (obj !is DnDNativeTarget.EventInfo) return null
        return if (isFileFromLocalFileSystem(obj)) ThinClientDndAttachedObject.LocalFiles(obj.transferable) else null
    }

    /**
     * Acceptance checks the flavor alone; the files themselves are not read until execute.
     */
    private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean =
        eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
