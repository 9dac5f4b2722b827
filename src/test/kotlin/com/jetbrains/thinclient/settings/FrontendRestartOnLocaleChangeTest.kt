/*
 * Checks two frontend settings paths: a locale or region change sends a restart request to the
 * backend unless the restart dialog has been turned off, and a settings controller made for a
 * project takes its storage service from that project rather than the application's.
 */
package com.jetbrains.thinclient.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.l10n.LocalizationListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.pluginSyncModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendAppSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrontendRestartOnLocaleChangeTest {
  @Test
  fun `a locale change asks the backend to restart unless the user turned the restart dialog off`() {
    // Set before the application and session start and cleared in finally, so the property applies
    // only to this test.
    System.setProperty("frontend.is.controller", "true")
    HostLauncher.createApplication()
    val lifetime = LifetimeDefinition()
    try {
      val protocol = Protocol("frontend", lifetime)
      FrontendAppSession(ClientId("frontend"), "frontend", protocol).initialize(lifetime)
      val requests = mutableListOf<Boolean>()
      // Records each restartBackend value sent over the protocol; the locale change sends true.
      protocol.pluginSyncModel.restartBackend.advise(lifetime) { requests.add(it) }
      val publisher = ApplicationManager.getApplication().messageBus.syncPublisher(LocalizationListener.TOPIC)

      publisher.localeChanged()
      assertEquals(listOf(true), requests)

      // With the dialog turned off, the region change sends nothing, so the list still holds only
      // the earlier request.
      RestartOnUiChangeManager.getInstance().setShowRestartDialog(false)
      publisher.regionChanged()
      assertEquals(listOf(true), requests)
    }
    finally {
      lifetime.terminate()
      System.clearProperty("frontend.is.controller")
    }
  }

  @Test
  fun `the settings controller keeps the settings of its project in that project's storage`() {
    HostLauncher.createApplication()
    val project = Project("demo", null)
    // The storage service is registered on the project so the project controller can find it
    // there.
    project.registerService(FrontendSettingsStorageService::class.java.name, FrontendSettingsStorageService::class.java.name)
    val appStorage = FrontendSettingsController().getStorageService()
    val projectController = FrontendSettingsController().createProjectController(project) as FrontendSettingsController
    val projectStorage = projectController.getStorageService()
    assertSame(projectStorage, project.getService(FrontendSettingsStorageService::class.java))
    assertTrue(appStorage !== projectStorage)
  }
}
