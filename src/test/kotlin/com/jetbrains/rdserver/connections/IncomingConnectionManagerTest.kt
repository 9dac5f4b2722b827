/*
 * Drives IncomingConnectionManager the way the transport does. Accepting a wire fails while
 * IncomingConnection initializes. Handling a connection registers a remote app session before
 * failing with a LinkageError, and the other tests use the session left behind. They check which
 * services that session and a project session attached to it hold. They also check that an action
 * update sent through the session's protocol model is answered using the project and selection
 * carried in the request.
 */
package com.jetbrains.rdserver.connections

import com.intellij.idea.HostLauncher
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.P.L
import com.intellij.platform.split.connection.P.X
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.ProjectViewSelectionModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.quickDoc.BackendEditorMouseHoverPopupHost
import com.jetbrains.rdserver.session.ClientInfo
import com.jetbrains.rdserver.session.attachListener
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File

class IncomingConnectionManagerTest {
  /**
   * JUnit supplies a fresh temporary directory for each test, used here as the project root.
   */
  @TempDir
  lateinit var root: File
  /**
   * Each test instance gets its own manager and lifetime; the tests that start a session terminate
   * the lifetime at their end.
   */
  private val manager = IncomingConnectionManager()
  private val lifetime = LifetimeDefinition()

  @Test
  fun `accepting a client's wire stops at the hidden strings of IncomingConnection`() {
    assertThrows<ExceptionInInitializerError> {
      manager.accept(X("wire", L(true)), ClientInfo("client", "client-1"))
    }
  }

  /** Starts a client's session as the transport does (the start stops at the remote settings host's hidden strings). */
  private fun startSession(): RemoteAppSessionImpl {
    HostLauncher.createApplication()
    // LinkageError is expected rather than ExceptionInInitializerError because in a JVM where the
    // failing class was already tried, the next attempt raises NoClassDefFoundError; both are
    // LinkageErrors.
    assertThrows<LinkageError> { manager.handleConnection(lifetime, X("wire", L(true)), createBackgroundScheduler(lifetime, "client"), false) }
    // single requires exactly one remote session to be registered at this point.
    return ClientSessionsManager.getAppSessions(ClientKind.REMOTE).single() as RemoteAppSessionImpl
  }

  @Test
  fun `a started session holds the client-level services, and its project session those of projects`() {
    val session = startSession()
    assertNotNull(session.getService(BackendJbaInfoModelHost::class.java))
    assertNotNull(session.getService(BackendAsyncActionHost::class.java))
    // The application itself does not hold that host; only the client session does.
    assertNull(ApplicationManager.getApplication().getService(BackendJbaInfoModelHost::class.java))

    val projectSession = RemoteProjectSessionImpl(Project("p", root.path), session)
    attachListener(manager, lifetime, projectSession) // as the session's starter does
    assertNotNull(projectSession.getService(ClientPermissionManager::class.java))
    assertNotNull(projectSession.getService(BackendEditorMouseHoverPopupHost::class.java))
    lifetime.terminate()
  }

  @Test
  fun `an action update sent over the session's model is served with the data the providers give`() {
    val session = startSession()
    val project = Project("p", root.path)
    attachListener(manager, lifetime, RemoteProjectSessionImpl(project, session))
    ActionManager.getInstance().registerAction("test.selection", object : AnAction("Selection") {
      // Enabled only when the data context yields a selected item, so the answer shows whether the
      // request's selection reached the providers.
      override fun update(e: AnActionEvent) { e.presentation.isEnabled = e.getData(PlatformCoreDataKeys.SELECTED_ITEM) != null }
      override fun actionPerformed(e: AnActionEvent) {}
    })
    val file = File(root, "A.txt").apply { writeText("a") }

    // The request names the project by its protocol id and the selection by file path, and the
    // host must turn both back into the project and a selected item.
    val request = AsyncActionUpdateRequest("test.selection", "ProjectViewPopup", ProjectTimestampModel(project.getOrCreateRdProjectId()),
                                           ProjectViewSelectionModel(listOf(file.path)))
    // startSuspending sends the request over the session's protocol and suspends until the answer
    // arrives.
    val answer = runBlocking { session.protocol.asyncActionsModel.updateAction.startSuspending(request) }
    // The expected enabled flag can only be true if the selected file reached the update through
    // the data providers.
    assertEquals(ActionPresentationModel("test.selection", "Selection", true, true), answer)
    lifetime.terminate()
  }
}
