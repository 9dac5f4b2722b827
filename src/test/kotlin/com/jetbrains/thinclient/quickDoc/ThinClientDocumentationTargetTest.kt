/*
 * Tests quick documentation on the client: a target from the editor provider asks the backend for
 * a session, turns the backend's data-attributes spans into inline styles from the global colour
 * scheme, and resolves links through that same session. The backend is faked by a handler on
 * startQuickDocSession that records each request and answers with fixed HTML and a link handler.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendAppSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Font

class ThinClientDocumentationTargetTest {
  /**
   * Follows AsyncDocumentation suppliers until a final result and gives its HTML, or null when
   * that result is not Documentation.
   */
  private fun html(result: DocumentationResult?): String? = runBlocking {
    var current = result
    while (current is DocumentationResult.AsyncDocumentation) current = current.supplier()
    (current as? DocumentationResult.Documentation)?.html
  }

  @Test
  fun `the target shows the backend's documentation in the client's colours and follows its links in the same session`() {
    HostLauncher.createApplication()
    val lifetime = LifetimeDefinition()
    val project = Project("demo", null)
    try {
      val protocol = Protocol("frontend", lifetime)
      val appSession = FrontendAppSession(ClientId("frontend"), "frontend", protocol).also { it.initialize(lifetime) }
      // Registers a project session that pairs the demo project with the frontend app session.
      ClientSessionsManager.registerProjectSession(object : ServiceContainer(), ClientProjectSession {
        override val project: Project get() = project
        override val appSession: ClientAppSession get() = appSession
      })
      // KEYWORD is set to bold 0x000080 in the global scheme, which the expected HTML below shows
      // as color:#000080;font-weight:bold.
      EditorColorsManager.getInstance().globalScheme.setAttributes(
        TextAttributesKey.createTextAttributesKey("KEYWORD"), TextAttributes(Color(0x000080), null, Font.BOLD))
      val requests = mutableListOf<SessionRequest>()
      protocol.quickDocHostModel.startQuickDocSession.set { request: SessionRequest ->
        requests.add(request)
        QuickDocSession(QuickDocElementInfo("demo.kt", null, """<span data-attributes="KEYWORD">fun</span> main""")).apply {
          fetchInfoByLink.set { url: String -> QuickDocElementInfo(null, null, "linked $url") }
        }
      }
      val editorId = TextControlId(RdDocumentId("demo.kt"), "editor")
      val provider = ThinClientEditorDocumentationTargetProvider(project)
      // Offset 7 is passed on unchanged: the only recorded request is SessionRequest(editorId, 7).
      val target = provider.documentationTargets(editorId, 7).single() as ThinClientDocumentationTarget

      assertEquals("""<span style="color:#000080;font-weight:bold">fun</span> main""", html(target.computeDocumentation()))
      // The link goes to fetchInfoByLink of the session already opened, so no second request is
      // recorded, as the last check shows.
      val linked = runBlocking { target.resolveLink("psi_element://other") }!!.target
      assertEquals("linked psi_element://other", html(linked.computeDocumentation()))
      assertEquals(listOf(SessionRequest(editorId, 7)), requests)
    }
    finally {
      lifetime.terminate()
    }
  }
}
