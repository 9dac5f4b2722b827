/*
 * Hosts a project-view tab whose id, title, weight, icon, popup group and drag-and-drop switch
 * come from the binding model, and whose tree content comes from ThinClientTreeModel wrapped in an
 * AsyncTreeModel. createComponent builds the tree once. It wires up double-click handling, the
 * Escape and Enter shortcuts, speed search, the popup menu and optional drag and drop, then
 * publishes the tree through treeProperty, which dispose clears. Refreshes run through
 * myTreeModel.runOrInvokeLater and a visitor walk of the async model, then ask the tree model to
 * refresh the visited paths. Selection first looks up the node id through a ThinClientTreeVisitor
 * and falls back to the select-in target when a file is given.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.cancelledPromise
import java.awt.event.MouseEvent
import java.awt.event.MouseListener
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Implements ProjectViewPaneWithAsyncSelect, so selectCB reports through an ActionCallback that
 * completes only after the asynchronous tree walk finishes.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    /**
     * Owns the pane's data; every refresh and invalidate call in this class goes to this model,
     * never to the async wrapper.
     */
    private val myTreeModel = ThinClientTreeModel(binding)
    /**
     * The pane is passed as the parent disposable, so the async wrapper is disposed together with
     * the pane.
     */
    private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    /**
     * Created on the first createComponent call and reused afterwards, so the pane always returns
     * the same scroll pane.
     */
    private var myPanel: JComponent? = null
    val model: ThinClientTreeModel = myTreeModel
    /**
     * One shared instance: createSelectInTarget returns it, and selectCB uses it as the fallback
     * when a file is given.
     */
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)
    /**
     * Holds the tree once createComponent has fully wired it, and null again after dispose, so
     * observers can tell whether a live tree exists.
     */
    val treeProperty = Property<JTree?>(null)

    override fun getId(): String {
        return binding.model.id
    }

    override fun getWeight(): Int {
        return binding.model.weight
    }

    override fun getTitle(): String {
        return binding.model.name
    }

    override fun getIcon(): Icon {
        // When the model carries no icon, the generic project tool window icon is shown.
        return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
    }

    /**
     * Every supports* override here returns false.
     */
    override fun supportsManualOrder(): Boolean {
        return false
    }

    override fun supportsAbbreviatePackageNames(): Boolean {
        return false
    }

    override fun supportsCompactDirectories(): Boolean {
        return false
    }

    override fun supportsFlattenModules(): Boolean {
        return false
    }

    override fun supportsHideEmptyMiddlePackages(): Boolean {
        return false
    }

    override fun supportsShowExcludedFiles(): Boolean {
        return false
    }

    override fun supportsShowLibraryContents(): Boolean {
        return false
    }

    override fun supportsShowModules(): Boolean {
        return false
    }

    override fun supportsFoldersAlwaysOnTop(): Boolean {
        return false
    }

    override fun supportsSortByType(): Boolean {
        return false
    }

    override fun supportsSortByTime(): Boolean {
        return false
    }

    /**
     * Building is guarded by myTree == null, so listeners and shortcuts are registered only once;
     * a later call only refreshes the look of the existing panel.
     */
    override fun createComponent(): JComponent {
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel).apply {
                // The Swing component name is the pane id followed by a fixed suffix.
                name = id + decryptString(1309782510 - 8780, 1309782510 + 18008, 121746452746752L.toInt())
                // With the root hidden and root handles shown, the root's children appear as
                // top-level rows that still have expand controls.
                isRootVisible = false
                showsRootHandles = true
                TreeUtil.installActions(this)
                ToolTipManager.sharedInstance().registerComponent(this)
            }
            val currentTree = myTree!!
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    // Clicks that land outside any row return false and leave the event unhandled.
                    val path = currentTree.getPathForLocation(event.x, event.y) ?: return false
                    // double clicks on leaves are consumed here
                    return currentTree.model.isLeaf(path.lastPathComponent)
                }
            }.installOn(myTree!!)
            // Both calls read myTree, so they have to run after the tree is assigned above.
            initTreeHandlers()
            enableDnD()
            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree!!)
            // Set only after the handlers, drag and drop and speed search are installed, so
            // observers receive a fully wired tree.
            treeProperty.set(myTree)

            myTree!!.addMouseListener(object : MouseListener {
                override fun mouseClicked(event: MouseEvent?) {
                    // Any click with a count above one is consumed, on top of the leaf handling
                    // above.
                    if (event!!.getClickCount() > 1) {
                        event.consume()
                    }
                }

                override fun mousePressed(event: MouseEvent?) {
                    // override to empty instead of abstract
                }

                override fun mouseReleased(event: MouseEvent?) {
                    // override to empty instead of abstract
                }

                override fun mouseEntered(event: MouseEvent?) {
                    // override to empty instead of abstract
                }

                override fun mouseExited(event: MouseEvent?) {
                    // override to empty instead of abstract
                }
            })
            myTree!!.addTreeSelectionListener(RestoreSelectionListener())
            // The popup menu shows the model's action group and registers it under a fixed place
            // string.
            PopupHandler.installPopupMenu(tree!!, binding.model.popupActionGroup,
                decryptString(1309782510 - 8777, -1309782510 + 3938, 121746452746752L.toInt()))
        }
        if (myPanel == null) {
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            // On repeated calls the existing panel is kept and only its UI delegates are
            // refreshed.
            SwingUtilities.updateComponentTreeUI(myPanel)
        }
        return myPanel!!
    }

    override fun dispose() {
        // Cleared before super.dispose, so observers let go of the tree before the pane itself is
        // torn down.
        treeProperty.set(null);
        super.dispose()
    }

    /**
     * Binds two shortcuts to the tree component only, so they apply only while the tree has focus.
     */
    private fun initTreeHandlers() {
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                // Escape drops every cut mark and invalidates the whole model, so rows drawn as
                // cut are shown normally again.
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                // Enabled only while at least one item is marked for cut; otherwise Escape keeps
                // its usual meaning.
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                // Enter navigates to the ids in the event, passing true; the action is disabled
                // when there are none.
                this@ThinClientProjectViewPane.binding.navigate(e.navigatableIDs, true)
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = e.navigatableIDs.isNotEmpty()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        // One shared provider object answers delete, copy, cut and paste.
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
        val selectedNodes = getSelectedNodes()
        val selectedVirtualFiles = getSelectedVirtualFiles()
        // SELECTED_ITEM is null unless exactly one node is selected; SELECTED_ITEMS always gets
        // the full array.
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
        // Only nodes of type ThinClientProjectViewNode that have a virtual file contribute here.
        // VIRTUAL_FILE is set only for a single file, and the array is null rather than empty when
        // no file is selected.
        sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.takeIf { it.isNotEmpty() }
        // Opening in a right split is always allowed; it runs the same navigation as Enter with
        // one extra true flag.
        sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
            override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
                return true
            }

            override fun openInRightSplit(e: AnActionEvent): Boolean {
                this@ThinClientProjectViewPane.binding.navigate(e.navigatableIDs, true, true)
                return true
            }
        }
    }

    /**
     * Drag and drop is enabled only when three checks pass: the environment is not headless, the
     * model allows it, and a registry flag is on. If any check fails, the tree keeps its default
     * drag behaviour.
     */
    override fun enableDnD() {
        if (application.isHeadlessEnvironment) {
            return
        }
        if (!binding.model.dndEnabled) {
            return
        }
        if (!Registry.`is`(decryptString(243134850 + 30042, 243134850 + 27856, 67044682660723L.toInt()))) {
            return
        }
        myTree!!.setDragEnabled(true)
        val target = ThinClientDnDTarget(this)
        val source = ThinClientDnDSource(this)
        val dndManager = DnDManager.getInstance()
        // The source and the target are both registered on the same tree, so items can be dragged
        // within the pane.
        dndManager.registerSource(source, myTree!!)
        dndManager.registerTarget(target, myTree!!)
    }

    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
        return selectInTarget
    }

    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        // restoreExpandedPaths is ignored; both overloads behave the same.
        return updateFromRoot()
    }

    fun updateFromRoot(): ActionCallback {
        // Returns REJECTED before createComponent has run, since there is no tree to refresh yet.
        if (myTree == null) {
            return ActionCallback.REJECTED
        }
        // Returns DONE as soon as the model is invalidated, without waiting for the async model to
        // reload.
        myTreeModel.invalidate()
        return ActionCallback.DONE
    }

    /**
     * Does nothing until the tree exists. It collects every path the async model already holds
     * (allowLoading is false, so collapsed, unloaded children are skipped) and then refreshes only
     * their presentations, since structure is false.
     */
    fun updatePresentationsFromRoot() {
        if (myTree == null) {
            return
        }
        myTreeModel.runOrInvokeLater {
            val paths: MutableList<TreePath> = mutableListOf()
            myAsyncTreeModel.accept({
                paths.add(it)
                TreeVisitor.Action.CONTINUE
            }, false).onSuccess {
                myTreeModel.refresh(paths, false);
            }
        }
    }

    /**
     * The visitor chooses one path. A null result means no node matched, and nothing is refreshed.
     * The structure flag decides whether children are reloaded or only the presentation.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
                if (it != null) {
                    myTreeModel.refresh(listOf(it), structure)
                }
            }
        }
    }


    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val result = ActionCallback();
        // Only nodes with a non-null id are looked up by id. Any other element gets an
        // already-cancelled promise, so both cases go through the same success and error chain
        // below.
        val selectionPromise = if (element is ThinClientProjectViewNode && element.id != null) {
            select(element.id, requestFocus)
        } else {
            cancelledPromise<TreePath>()
        };
        // Example: a node with id 7 that cannot be found makes the promise fail. If a file was
        // given, the select-in target then tries that file, and result follows its outcome;
        // without a file, result is rejected.
        selectionPromise
            .onSuccess { result.setDone() }
            .onError {
                if (file != null) {
                    selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
                        result.setDone()
                    }.onError { result.setRejected() }
                } else {
                    result.setRejected()
                }
            }
        return result;
    }

    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        // The visitor matches the node with this id against the binding model while the tree is
        // being expanded.
        val visitor = ThinClientTreeVisitor(binding.model, id)
        // The debug message is built only when debug logging is on, so the constant strings are
        // not resolved otherwise.
        if (LOG.isDebugEnabled) {
            LOG.debug("${decryptString(-612883320 + 59565, 612883320 - 64633, 101034197848198L.toInt())}$id" +
                "${decryptString(-612883320 + 59564, 612752250 + 44164, 101034197848198L.toInt())}$requestFocus")
        }
        return select(visitor, requestFocus)
    }

    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        // Expands the tree, loading nodes as needed, until the visitor finds its path. A null path
        // resolves the promise without selecting anything or moving focus.
        return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
            if (it == null) {
                return@onSuccess
            }
            TreeUtil.selectPath(tree, it)
            if (requestFocus) {
                tree.requestFocus()
            }
        }
    }

    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
        // Only selected nodes that are AbstractTreeNode instances are returned.
        return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }

    private fun getSelectedVirtualFiles(): Array<VirtualFile> {
        // Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are dropped,
        // so the array can be shorter than the node selection.
        return getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }
            .toTypedArray()
    }

    companion object {
        /**
         * Indexed by the low byte of an encoded string's first char, so the table must keep
         * exactly 256 entries.
         */
        private val KEY_SHIFTS = intArrayOf(
            11, 199, 61, 236, 194, 196, 190, 77, 105, 25,
            19, 212, 187, 162, 201, 35, 164, 207, 6, 104,
            49, 32, 156, 108, 183, 178, 172, 204, 74, 72,
            39, 26, 10, 52, 113, 129, 214, 8, 51, 1,
            151, 9, 213, 120, 232, 141, 123, 54, 144, 112,
            70, 132, 138, 245, 254, 89, 174, 69, 78, 165,
            181, 177, 224, 237, 197, 91, 103, 84, 175, 115,
            22, 99, 48, 227, 45, 249, 155, 154, 222, 68,
            161, 240, 127, 7, 116, 159, 153, 109, 95, 252,
            125, 118, 76, 221, 102, 149, 229, 119, 81, 124,
            111, 20, 80, 169, 160, 243, 150, 97, 179, 208,
            250, 24, 185, 87, 139, 142, 248, 198, 14, 215,
            211, 110, 12, 226, 5, 27, 41, 148, 170, 233,
            106, 101, 60, 56, 47, 16, 225, 191, 90, 253,
            42, 30, 209, 63, 157, 231, 53, 130, 117, 44,
            96, 13, 85, 135, 15, 238, 193, 166, 223, 184,
            88, 75, 79, 140, 241, 59, 210, 167, 31, 17,
            176, 114, 182, 100, 251, 217, 163, 219, 71, 205,
            239, 107, 203, 98, 216, 64, 195, 37, 73, 235,
            218, 46, 57, 55, 58, 192, 38, 43, 200, 206,
            34, 29, 0, 146, 82, 202, 33, 147, 143, 136,
            4, 40, 122, 145, 247, 152, 168, 83, 121, 128,
            244, 93, 158, 133, 66, 131, 86, 92, 23, 220,
            188, 242, 62, 2, 189, 180, 173, 21, 3, 246,
            18, 234, 67, 230, 186, 65, 255, 28, 126, 134,
            171, 36, 94, 50, 228, 137
        )

        /**
         * Filled once in the companion init; each slot holds the encoded form that decryptString
         * reads for that slot.
         */
        private val encodedStrings: Array<String?>
        /**
         * Starts all null and is filled slot by slot on first use, so each constant is decoded at
         * most once.
         */
        private val stringCache: Array<String?>

        init {
            // Splits the two length-prefixed data blocks into the encoded string table
            val decoded = arrayOfNulls<String>(25)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 7
            var offset = -1
            var key = 48
            var lastBlock = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    val mask = when (index % 7) {
                        0 -> 12
                        1 -> 64
                        2 -> 36
                        3 -> 23
                        4 -> 59
                        5 -> 86
                        else -> 54
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                decoded[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = 4
                offset = -1
                key = 35
                lastBlock = true
            }
            encodedStrings = decoded
            stringCache = arrayOfNulls(25)
        }

        // Resolves one of the encoded string constants and caches the result
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // The slot comes from selector and salt XORed with a constant and masked to 16 bits;
            // it must fall within the 25 table slots.
            val slot = (selector xor salt xor 0x1da1) and 0xffff
            if (stringCache[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded char picks the shift used for both keys.
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The even key comes from the low byte of seed xor salt, the odd key from the next
                // byte, each minus the shift and wrapped into 0..255. For example, a low byte of
                // 10 with shift 30 gives -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // After each char is decoded, its key is rotated right by three bits
                        // within one byte and XORed with the decoded char. Each output char
                        // therefore depends on every earlier char of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return this string without
                // decoding again.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }
}
