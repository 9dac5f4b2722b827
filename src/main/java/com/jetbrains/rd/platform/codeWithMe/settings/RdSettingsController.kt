package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.DelegatedSettingsController

/**
 * A settings controller of the split mode: works for the application, or for [project] when given, and keeps
 * the values in the storage service of that component manager.
 */
abstract class RdSettingsController(protected val project: Project?) : DelegatedSettingsController {
  /** The project this controller works for, else the application. */
  protected val componentManager: ComponentManager
    get() = project ?: ApplicationManager.getApplication()

  abstract fun getStorageService(): RdSettingsStorageService
}
