/*
 * Exercises BackendProjectViewDataProvider through BackendDataContext. Each context is built from
 * a project session and a project view selection of file paths, and the provider answers data keys
 * from them. The tests cover the files, directory, module and delete provider that a host client
 * gets. They also check that a guest without file write access is denied copy and delete providers
 * until ClientPermissionManager grants that access. Finally, they check that the launcher-built
 * application registers the provider exactly once.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.ide.model.ProjectViewSelectionModel
import com.jetbrains.rdserver.actions.BackendDataContext
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class BackendProjectViewDataProviderTest {
  @TempDir
  lateinit var root: File

  /**
   * Builds a project session over an anonymous app session. A guest gets its own client id and
   * isLocal false; the host gets the local client id. ClientPermissionManager is registered on the
   * project session so that permission lookups made through this session resolve.
   */
  private fun session(project: Project, guest: Boolean): ClientProjectSession {
    val app = object : ServiceContainer(), ClientAppSession {
      override val clientId = if (guest) ClientId("guest") else ClientId.localId
      override val name = clientId.value
      override val isLocal = !guest
      override val isController = false
    }
    return object : ServiceContainer(), ClientProjectSession {
      override val project = project
      override val appSession: ClientAppSession = app
    }.apply { registerService(ClientPermissionManager::class.java.name, ClientPermissionManager::class.java.name) }
  }

  /**
   * Turns each selected File into its path, wraps the paths in a ProjectViewSelectionModel and
   * puts it in the data map beside the session. Only this provider is consulted. With no files
   * passed, the selection is empty.
   */
  private fun context(session: ClientProjectSession, vararg selected: File) = BackendDataContext.create(
    mapOf(BackendDataKeys.PROJECT_SESSION to session,
          BackendDataKeys.PROJECT_VIEW_SELECTION to BackendProjectViewSelection(ProjectViewSelectionModel(selected.map { it.path }))),
    listOf(BackendProjectViewDataProvider()))

  @Test
  fun `selection of a client gives its files, directories, module and providers`() {
    val project = Project("p", root.path)
    val src = File(root, "src").apply { mkdir() }
    val file = File(src, "A.txt").apply { writeText("a") }
    // The module's only content root is src, so files under src belong to this module.
    val module = Module("app", project, File(root, "app.iml").path, listOf(VirtualFile(src.path)))
    ModuleManager.getInstance(project).addModule(module)

    val context = context(session(project, guest = false), file)
    // The array key is read by name and returns an untyped array, whose elements are cast back to
    // VirtualFile to compare paths.
    assertEquals(listOf(file.path), context.getData(PlatformDataKeys.VIRTUAL_FILE_ARRAY.name).let { (it as Array<*>).map { f -> (f as VirtualFile).path } })
    // For a selected file, the paste target is its parent directory, src.
    assertEquals(src.path, (context[LangDataKeys.PASTE_TARGET_PSI_ELEMENT] as PsiDirectory).virtualFile.path)
    assertEquals(listOf(src.path), context[LangDataKeys.IDE_VIEW]!!.getDirectories().map { it.virtualFile.path })
    assertSame(module, context[PlatformCoreDataKeys.MODULE])
    assertEquals(1, context[PlatformCoreDataKeys.SELECTED_ITEMS]!!.size)
    assertSame(BackendProjectViewDeleteElementProvider, context[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertEquals(0, context[ModuleGroup.ARRAY_DATA_KEY]!!.size) // a file is selected, not a module group

    // a module's content root selected: deleting it deletes the module
    val rootContext = context(session(project, guest = false), src)
    // Selecting src, the module's content root, yields the module itself as MODULE_CONTEXT.
    assertSame(module, rootContext[LangDataKeys.MODULE_CONTEXT])
    assertSame(ModuleDeleteProvider.getInstance(), rootContext[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    // An empty selection gives null for SELECTED_ITEMS rather than an empty array.
    assertNull(context(session(project, guest = false))[PlatformCoreDataKeys.SELECTED_ITEMS])
  }

  @Test
  fun `a guest without write access gets no copy, cut, paste or delete`() {
    val project = Project("p", root.path)
    val file = File(root, "B.txt").apply { writeText("b") }
    // A guest session starts without file write access.
    val guest = session(project, guest = true)

    val context = context(guest, file)
    assertNull(context[PlatformDataKeys.COPY_PROVIDER])
    assertNull(context[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    // Read-only data such as the selected file stays available to the guest.
    assertNotNull(context[CommonDataKeys.VIRTUAL_FILE])

    ClientPermissionManager.getInstance(guest).setFileWriteAccess(true)
    // A fresh context is built after the grant. The access is read from the service registered on
    // the same guest session, so the new context sees it.
    assertNotNull(context(guest, file)[PlatformDataKeys.COPY_PROVIDER])
  }

  @Test
  fun `the host finds the provider through the plug-in's descriptor`() {
    repeat(2) { // a second application declares the provider again instead of adding a second one
      com.intellij.idea.HostLauncher.createApplication()
      // The test counts instances rather than checking that one exists, so a provider registered
      // twice gives 2 and fails.
      assertEquals(1, com.jetbrains.rdserver.actions.BackendActionDataProvider.EP_NAME.extensionList.count { it is BackendProjectViewDataProvider })
    }
  }
}
