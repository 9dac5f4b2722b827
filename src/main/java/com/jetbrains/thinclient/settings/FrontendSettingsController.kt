/*
 * A frontend settings controller that stores values through the FrontendSettingsStorageService
 * from its component manager, and builds a project-level controller of the same type for each
 * project.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsController

class FrontendSettingsController(project: Project? = null) : RdSettingsController(project) {
  override fun getStorageService(): FrontendSettingsStorageService =
    componentManager.service<FrontendSettingsStorageService>()

  override fun createProjectController(project: Project): DelegatedSettingsController = FrontendSettingsController(project)
}
