/*
 * Checks that creating an AltEnterMenu for a plain editor in the local client's project session
 * fails in AltEnterMenu's own static initializer. The session is an anonymous ServiceContainer
 * that joins a new project to the local app session. The failing class is read from the first
 * <clinit> frame in the error's cause.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AltEnterMenuTest {
  @Test
  fun `the alt-enter menu of an editor stops at the hidden string table`() {
    val session = object : ServiceContainer(), ClientProjectSession {
      override val project: Project = Project("demo", null)
      override val appSession: ClientAppSession = ClientSessionsManager.getAppSession(ClientId.localId)!!
    }
    val error = assertThrows<ExceptionInInitializerError> { AltEnterMenu(session, EditorImpl("text")) }
    assertEquals(AltEnterMenu::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
