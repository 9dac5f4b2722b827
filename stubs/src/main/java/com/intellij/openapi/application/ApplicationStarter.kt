// Stand-in for the host IDE's API (the IDE is not rebuilt): an application starter, found by its command name.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.idea.HostLauncher

interface ApplicationStarter {
  val isHeadless: Boolean get() = true
  val requiredModality: Int get() = NOT_IN_EDT

  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class ${javaClass.name} must implement processExternalCommandLine")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
    const val NON_MODAL: Int = 2

    /** The starter registered under [name] in the plug-in's descriptor, or null. */
    fun findStarter(name: String): ApplicationStarter? = HostLauncher.findStarter(name)
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT
  final override fun main(args: List<String>) = throw UnsupportedOperationException("Use start(args)")
  abstract suspend fun start(args: List<String>)
}
