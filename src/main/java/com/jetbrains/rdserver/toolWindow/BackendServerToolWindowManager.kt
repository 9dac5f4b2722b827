/*
 * Tracks the tool windows that remote clients see on a project, keyed by client and then by tool
 * window id. Each is built lazily from the host's window of the same id, which supplies its title,
 * side, closability and split mode. The model's state property then tells the client whether it is
 * hidden, shown or active. Each client's tool window lives in a lifetime nested in the manager's,
 * ended when that tool window is disposed. Disposing the manager disposes every tool window and
 * then ends its own lifetime.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool windows of a project on the server. The host's own tool windows stay registered as in [ToolWindowManager];
 * a remote client gets its own [BackendToolWindow] (with the model it shows) on its first request to show one.
 * Requests act for the current client ([ClientId.current]).
 */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager(), Disposable {
  private class ClientToolWindow(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  private val lifetime = LifetimeDefinition()
  /**
   * Entries are added by getOrCreate and removed by unregisterToolWindow or dispose.
   */
  private val clientToolWindows = ConcurrentHashMap<ClientId, MutableMap<String, ClientToolWindow>>()
  /**
   * Holds at most one active id per client.
   */
  private val activeToolWindowIds = ConcurrentHashMap<ClientId, String>()

  /** The tool window [id] as the host itself has it. */
  fun getHostToolWindow(id: String): ToolWindow? = getToolWindow(id)

  /** The current client's tool window [id], created with its model and its factory on first request. */
  fun getOrCreateClientToolWindow(id: String): BackendToolWindow? = getOrCreate(id)?.toolWindow

  /**
   * Returns null when the current client has no session on this project or is the local one, so
   * host requests never build client windows.
   */
  private fun getOrCreate(id: String): ClientToolWindow? {
    val session = ClientSessionsManager.getProjectSession(project, ClientId.current) ?: return null
    if (session.isLocal) return null
    val toolWindows = clientToolWindows.computeIfAbsent(session.clientId) { ConcurrentHashMap() }
    toolWindows[id]?.let { return it }
    val hostToolWindow = getHostToolWindow(id)
    val model = BeToolWindow(
      BeLabel().apply { text.set(hostToolWindow?.stripeTitle ?: id) },
      when (hostToolWindow?.anchor) {
        // A LEFT anchor, or no host window, falls through to Left.
        ToolWindowAnchor.RIGHT -> BeToolWindowPosition.Right
        ToolWindowAnchor.BOTTOM -> BeToolWindowPosition.Bottom
        ToolWindowAnchor.TOP -> BeToolWindowPosition.Top
        else -> BeToolWindowPosition.Left
      },
      hostToolWindow?.canCloseContents() ?: true,
      hostToolWindow?.isSplitMode ?: false,
    )
    // The nested lifetime ends when the manager's lifetime does, as well as when the window is
    // disposed.
    val toolWindowLifetime = lifetime.createNested()
    val toolWindow = BackendToolWindow(id, session, model, findToolWindowFactory(id), toolWindowLifetime)
    Disposer.register(toolWindow.disposable) { toolWindowLifetime.terminate() }
    val created = ClientToolWindow(toolWindow, model)
    // It is stored before init, so a call back into getOrCreate for this id during init finds it
    // and does not build a second one.
    toolWindows[id] = created
    toolWindow.init()
    return created
  }

  private fun clientToolWindow(id: String): ClientToolWindow? = clientToolWindows[ClientId.current]?.get(id)

  fun isActiveToolWindow(id: String): Boolean = activeToolWindowIds[ClientId.current] == id

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val clientToolWindow = getOrCreate(id) ?: return
    // This creates the window if needed, marks it Active, records it as the client's active one,
    // and only then runs the runnable.
    show(clientToolWindow, BeToolWindowState.Active)
    activeToolWindowIds[ClientId.current] = id
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val clientToolWindow = getOrCreate(id) ?: return
    // A window that is already visible keeps its state, so showing it never turns Active back into
    // Shown.
    if (clientToolWindow.toolWindow.isVisible) return
    show(clientToolWindow, BeToolWindowState.Shown)
  }

  private fun show(clientToolWindow: ClientToolWindow, state: BeToolWindowState) {
    clientToolWindow.toolWindow.createContentIfNeeded()
    clientToolWindow.model.state.set(state)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    // Hiding never creates a window for the client.
    val clientToolWindow = clientToolWindow(id) ?: return
    clientToolWindow.model.state.set(BeToolWindowState.Hidden)
    // Removing by both key and value clears the active id only when this window is the active one.
    activeToolWindowIds.remove(ClientId.current, id)
  }

  fun unregisterToolWindow(id: String) {
    // The window is removed from the map before disposal, so later lookups can't return a disposed
    // window.
    val clientToolWindow = clientToolWindows[ClientId.current]?.remove(id) ?: return
    activeToolWindowIds.remove(ClientId.current, id)
    Disposer.dispose(clientToolWindow.toolWindow.disposable)
  }

  override fun dispose() {
    for (toolWindows in clientToolWindows.values) {
      // Disposing each window also ends its nested lifetime through the Disposer registration, so
      // the parent lifetime ends last.
      toolWindows.values.forEach { Disposer.dispose(it.toolWindow.disposable) }
    }
    clientToolWindows.clear()
    lifetime.terminate()
  }
}
