// Stand-in for the host IDE's API (the IDE is not rebuilt): the Python plug-in's extension for a
// kind of module root shown in the content-entries editor.
package com.jetbrains.python.module

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ContentEntry
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction
import com.intellij.openapi.vfs.pointers.VirtualFilePointer
import com.intellij.openapi.vfs.pointers.VirtualFilePointerListener
import com.intellij.util.containers.MultiMap
import java.awt.Color
import javax.swing.Icon
import javax.swing.JTree

abstract class PyRootTypeProvider {
  abstract fun reset(disposable: Disposable, rootEditor: PyContentEntriesEditor?, module: Module)
  abstract fun apply(module: Module)
  abstract fun isModified(module: Module): Boolean
  abstract fun getRoots(): MultiMap<ContentEntry, VirtualFilePointer>
  abstract fun getIcon(): Icon
  abstract fun getName(): String
  abstract fun getDescription(): String
  abstract fun getRootsGroupTitle(): String
  abstract fun getRootsGroupColor(): Color
  abstract fun createRootEntryEditingAction(
    tree: JTree?, disposable: Disposable?, rootEditor: PyContentEntriesEditor?, model: ModifiableRootModel?,
  ): ContentEntryEditingAction?
  open fun getShortcut(): CustomShortcutSet? = null

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<PyRootTypeProvider> = ExtensionPointName("Pythonid.rootTypeProvider")
    @JvmField val DUMMY_LISTENER: VirtualFilePointerListener = object : VirtualFilePointerListener {}
  }
}
