/*
 * Checks that ProjectTimestamp maps a protocol project id back to the project registered for the
 * local client. It also checks that the isDisabled switch makes the lookup return null, and that a
 * disposed project loses its id.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.platform.getRdProjectId
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProjectTimestampTest {
  @Test
  fun `timestamp resolves the project of the current client by its protocol id`() {
    // Installs a new application before any session is looked up.
    ApplicationManager.setApplication(Application())
    val project = Project("demo", "/tmp/demo")
    val other = Project("other", "/tmp/other")
    val appSession = ClientSessionsManager.getAppSession(ClientId.localId)!!
    // Each project gets a project session under the local client's app session, so the timestamp
    // can find it by id.
    for (p in listOf(project, other)) {
      ClientSessionsManager.registerProjectSession(object : ServiceContainer(), ClientProjectSession {
        override val project: Project = p
        override val appSession: ClientAppSession = appSession
      })
    }

    // getOrCreateRdProjectId assigns an id on its first call, and the very same project object
    // must come back.
    assertSame(project, ProjectTimestamp(project.getOrCreateRdProjectId()).getData())
    assertSame(other, ProjectTimestamp(other.getOrCreateRdProjectId()).getData())

    // isDisabled is shared state on the class, so the finally block restores it even if the
    // assertion fails.
    ProjectTimestamp.isDisabled = true
    try {
      assertNull(ProjectTimestamp(project.getOrCreateRdProjectId()).getData())
    }
    finally {
      ProjectTimestamp.isDisabled = false
    }

    // After dispose the project has no id any more, so getRdProjectId returns null.
    Disposer.dispose(other)
    assertNull(other.getRdProjectId())
  }
}
