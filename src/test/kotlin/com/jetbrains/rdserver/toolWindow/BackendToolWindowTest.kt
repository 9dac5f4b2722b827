/*
 * Walks a guest client's tool window through its life in BackendServerToolWindowManager. The
 * window is created on first show from a ToolWindowEP whose factory fills it, then activated,
 * hidden, emptied of its content and removed. The manager keeps tool windows per client, so the
 * calls run under the guest's ClientId. The app and project sessions are registered with
 * ClientSessionsManager beforehand so the manager can find the guest's session. The extension and
 * the app session are unregistered in finally.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class BackendToolWindowTest {
  /**
   * The ToolWindowEP names this factory by class. It adds one content titled after the project,
   * and that title becomes the window's title.
   */
  class ItemsFactory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      toolWindow.contentManager.addContent(Content(JLabel("items"), "Items of ${project.name}"))
    }
  }

  @Test
  fun `a client's tool window is made on its first show, filled by its factory, activated, hidden and removed`() {
    HostLauncher.createApplication()
    // registered as the descriptor does (opening a project through the launcher stops at a hidden start-up activity)
    val project = Project("toolWindows", null)
    project.registerService(ToolWindowManager::class.java.name, BackendServerToolWindowManager::class.java.name)
    val appSession = RemoteAppSessionImpl(ClientId("guest-1"), "guest-1", Protocol("test", Lifetime.Eternal), isController = false)
    val session = object : ServiceContainer(), ClientProjectSession {
      override val project: Project get() = project
      override val appSession get() = appSession
    }
    val ep = ToolWindowEP("Items", ItemsFactory::class.java.name)
    ClientSessionsManager.registerAppSession(appSession)
    ClientSessionsManager.registerProjectSession(session)
    ToolWindowEP.EP_NAME.registerExtension(ep)
    try {
      val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
      // Running under the guest's ClientId makes both calls act on that client's tool windows.
      // showToolWindow creates the window, and getOrCreateClientToolWindow then returns it.
      val toolWindow = ClientId.withClientId(appSession.clientId) {
        manager.showToolWindow("Items")
        manager.getOrCreateClientToolWindow("Items")!!
      }
      assertTrue(toolWindow.isVisible)
      // Showing makes the window visible without activating it.
      assertFalse(toolWindow.isActive)
      assertEquals("Items of ${project.name}", toolWindow.title)

      toolWindow.activate(null, true, false)
      assertTrue(toolWindow.isActive)

      toolWindow.hide(null)
      assertFalse(toolWindow.isVisible)
      // Hiding also clears the active state.
      assertFalse(toolWindow.isActive)

      val content = toolWindow.contentManager.selectedContent!!
      assertTrue(toolWindow.contentManager.removeContent(content, true))
      // Removing with dispose set to true disposes the content.
      assertTrue(Disposer.isDisposed(content))

      toolWindow.remove()
      assertTrue(toolWindow.isDisposed)
      // the local client has the host's own tool windows only
      assertEquals(null, manager.getOrCreateClientToolWindow("Items"))
    }
    finally {
      ToolWindowEP.EP_NAME.unregisterExtension(ep)
      ClientSessionsManager.unregisterAppSession(appSession)
    }
  }
}
