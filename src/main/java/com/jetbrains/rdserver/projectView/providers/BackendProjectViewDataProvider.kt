/*
 * Publishes project-view data to the backend action system from the session and selection found in
 * the snapshot. The selected project-view nodes are set in the sink directly as the IDE view,
 * clipboard and delete providers, and selected items. Files, PSI elements, modules and module
 * contexts are computed lazily, only when a key is requested. The local psiItems function maps
 * nodes to file-system items through findPsiFileSystemItem and is re-evaluated by each consumer.
 * Clipboard and delete providers are only set when the client has file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

public class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If either the session or the selection is absent, nothing is published at all.
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // Entries that are not ProjectViewNode are dropped, and an empty result becomes null, so later
    // keys get null rather than an empty array.
    val projectViewNodes = selection.getNodes(session).mapNotNull { it as? ProjectViewNode<*> }.takeIf { it.isNotEmpty() }
    val project = session.project

    // PSI items of the selected nodes, or null when there are none
    fun psiItems(): List<PsiFileSystemItem>? =
      projectViewNodes?.mapNotNull(::findPsiFileSystemItem)?.takeIf { it.isNotEmpty() }

    // The delegator gets a fresh JPanel as its component and takes its selection from psiItems, so
    // the copy, cut and paste providers act on the backend selection.
    val copyPasteDelegator = object : CopyPasteDelegator(project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<out PsiFileSystemItem> {
        return psiItems()?.toTypedArray() ?: arrayOf()
      }
    }

    sink.set(LangDataKeys.IDE_VIEW, BackendIdeView(::psiItems))
    sink.set(PlatformDataKeys.COPY_PROVIDER, session.withCheckingPermissions {
        copyPasteDelegator.copyProvider })
    sink.set(PlatformDataKeys.CUT_PROVIDER, session.withCheckingPermissions { copyPasteDelegator.cutProvider })
    sink.set(PlatformDataKeys.PASTE_PROVIDER, session.withCheckingPermissions { copyPasteDelegator.pasteProvider })
    // Module deletion is chosen when any selected item resolves to a module context, or a selected
    // directory is the content root of an unloaded module; otherwise the backend element provider
    // handles the items.
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, session.withCheckingPermissions {
        val psiItems = psiItems() ?: emptyList()
        val moduleContexts = moduleContexts(session.project, psiItems.toTypedArray())
        val unloadedModules = getUnloadedModules(session.project, psiItems)

        if (moduleContexts.isEmpty() && unloadedModules.isEmpty()) {
          BackendProjectViewDeleteElementProvider
        }
        else {
          ModuleDeleteProvider.getInstance()
        }
    })

    // singleOrNull gives null for a selection of two or more nodes, so a single item is only
    // reported for exactly one node.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, projectViewNodes?.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, projectViewNodes?.toTypedArray())

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      projectViewNodes?.toTypedArray() }

    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      psiItems()?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }

    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      projectViewNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      projectViewNodes?.firstNotNullOfOrNull { it.value as? PsiElement } }

    // A selected directory wins as the paste target; failing that, the directory containing the
    // first selected file is used.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      psiItems()?.let { psiItems ->
          psiItems.filterIsInstance<PsiDirectory>().firstOrNull() ?:
          psiItems.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
      }
    }

    // A module is reported only when the selected items resolve to exactly one distinct module;
    // items in two modules, or in none, give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      psiItems()
        ?.mapNotNull(ModuleUtilCore::findModuleForPsiElement)
        ?.distinct()
        ?.singleOrNull() }

    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // Only a single selected node yields a module context.
      projectViewNodes
        ?.singleOrNull()
        ?.let { moduleContext(project, it.value) }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      moduleContexts(project, projectViewNodes?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf()).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      projectViewNodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * When the session's client lacks file write access, the getter is never called and null is
   * returned, so the key is set to null.
   */
  private fun <T> ClientProjectSession.withCheckingPermissions(getter: () -> T): T? {
    val clientPermissionManager = ClientPermissionManager.getInstance(this)
    if (!clientPermissionManager.hasFileWriteAccess()) {
      return null
    }

    return getter()
  }

  /**
   * Selected files are ignored, and any directory that is not the content root of an unloaded
   * module, or whose module has no description, drops out.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems.mapNotNull { it as? PsiDirectory }
      .mapNotNull { directory ->
        ProjectRootsUtil.findUnloadedModuleByContentRoot(directory.virtualFile, project)
      }
      .mapNotNull {
        module ->
        ModuleManager.getInstance(project).getUnloadedModuleDescription(module)
      }
  }

  /**
   * Tries the node's value as a file-system item, then the containing file of any other PSI
   * element, and finally, for project-view nodes, the item found for the node's virtual file.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    val value = node.value
    if (value is PsiFileSystemItem) {
      return value
    }
    if (value is PsiElement) {
      return value.containingFile
    }
    if (node !is ProjectViewNode<*>) return null
    return node.virtualFile?.let { file ->
      PsiUtilCore.findFileSystemItem(node.project, file)
    }
  }
}
