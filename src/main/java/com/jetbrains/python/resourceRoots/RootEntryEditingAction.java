/*
 * Stores each root as a VirtualFilePointer in the provider's roots, keyed by the content entry
 * that holds the file.
 */
package com.jetbrains.python.resourceRoots;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;

import javax.swing.JTree;

/**
 * Toggles the files selected in the content-entry tree as roots of its provider: if every selected
 * file is already one of its roots they are all unmarked, otherwise the unmarked ones are marked.
 */
class RootEntryEditingAction extends ContentEntryEditingAction {
  private final ResourceRootProvider provider;
  private final Disposable disposable;
  private final PyContentEntriesEditor rootEditor;

  RootEntryEditingAction(ResourceRootProvider provider, JTree tree, Disposable disposable,
                         PyContentEntriesEditor rootEditor, ModifiableRootModel model) {
    super(tree);
    this.provider = provider;
    this.disposable = disposable;
    this.rootEditor = rootEditor;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    VirtualFile[] files = getSelectedFiles();
    // An empty selection leaves this false. A single selected file that is not yet a root makes it
    // false for the whole selection.
    boolean allRoots = files.length > 0;
    for (VirtualFile file : files) {
      allRoots &= findPointer(file) != null;
    }
    for (VirtualFile file : files) {
      ContentEntry entry = findEntry(file);
      VirtualFilePointer pointer = findPointer(file);
      // Removal happens only when every file is a root, so each file's own pointer is dropped from
      // its entry.
      if (allRoots) {
        provider.getRoots().remove(entry, pointer);
      }
      else if (entry != null && pointer == null) {
        // The new pointer is registered under disposable, so its life ends with that parent.
        provider.getRoots().putValue(entry, VirtualFilePointerManager.getInstance()
          .create(VfsUtilCore.pathToUrl(file.getPath()), disposable, PyRootTypeProvider.DUMMY_LISTENER));
      }
    }
  }

  private ContentEntry findEntry(VirtualFile file) {
    String url = VfsUtilCore.pathToUrl(file.getPath());
    for (ContentEntry entry : rootEditor.getContentEntries()) {
      if (url.equals(entry.getUrl()) || url.startsWith(entry.getUrl() + "/")) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Looks for a pointer with exactly the file's URL among its entry's roots. Returns null when the
   * file lies outside every entry or is not a root.
   */
  private VirtualFilePointer findPointer(VirtualFile file) {
    ContentEntry entry = findEntry(file);
    if (entry == null) return null;
    String url = VfsUtilCore.pathToUrl(file.getPath());
    for (VirtualFilePointer pointer : provider.getRoots().get(entry)) {
      if (pointer.getUrl().equals(url)) return pointer;
    }
    return null;
  }
}
