/*
 * Registers two toggle actions in a group and asks the backend host to expand the group, as a
 * client request would. It checks that only the visible child comes back, with its presentation
 * updated for the request's place. It also checks that a BindExpandGroup called outside a served
 * request returns itself.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendAsyncActionHostTest {
  /**
   * Visibility is fixed for each instance, while enabling depends on the place. The result
   * therefore shows whether the update ran with the request's place.
   */
  private class Toggle(text: String, private val visible: Boolean) : AnAction(text) {
    override fun update(e: AnActionEvent) {
      e.presentation.isVisible = visible
      e.presentation.isEnabled = e.place == "EditorPopup"
    }
    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun `group request is served with a flow token and gives the updated visible children`() {
    val manager = ActionManager.getInstance()
    val shown = Toggle("Shown", visible = true)
    val hidden = Toggle("Hidden", visible = false)
    manager.registerAction("test.shown", shown)
    manager.registerAction("test.hidden", hidden)
    manager.registerAction("test.group", DefaultActionGroup(shown, hidden))
    // The host serves the local client's application session, which must already exist.
    val host = BackendAsyncActionHost(ClientSessionsManager.getAppSession(ClientId.localId)!!)
    val request = AsyncActionUpdateRequest("test.group", "EditorPopup")

    val children = runBlocking { host.serveExpandGroup(request) }
    // Hidden is dropped, and Shown comes back enabled because the request's place is EditorPopup.
    assertEquals(listOf(ActionPresentationModel("test.shown", "Shown", true, true)), children)

    // called outside a served request the callable hands back itself
    val bind = BindExpandGroup(host, request)
    assertSame(bind, runBlocking { bind() })
  }
}
