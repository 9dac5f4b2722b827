// Stand-in for the host IDE's API (the IDE is not rebuilt): the default starter opens the project named on its command line.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.util.application
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) = coroutineScope {
    // The publisher here is an empty listener, so appFrameCreated reaches no subscriber, whereas
    // the IDE publishes it on its message bus.
    openProjectIfNeeded(args, application, this, object : AppLifecycleListener {})
  }

  open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: kotlinx.coroutines.CoroutineScope,
                                       publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    if (args.isNotEmpty()) processExternalCommandLine(args, null)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
}
