// Stand-in for the host IDE's API (the IDE is not rebuilt): an external command line opens the project it names.
package com.intellij.ide

import com.intellij.idea.HostLauncher
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object CommandLineProcessor {
  class CommandLineProcessorResult(val future: Deferred<CliResult>)

  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val arg = args.firstOrNull() ?: return CommandLineProcessorResult(CompletableDeferred(CliResult.OK))
    val path = (currentDirectory?.let { Path.of(it).resolve(arg) } ?: Path.of(arg)).toAbsolutePath().normalize()
    val result = if (Files.isDirectory(path)) {
      HostLauncher.openProject(path); CliResult.OK
    }
    else CliResult(1, "Cannot open $path")
    return CommandLineProcessorResult(CompletableDeferred(result))
  }
}

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  /** The application has started (its first frame is shown). */
  fun appStarted() {}

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<AppLifecycleListener> =
      com.intellij.util.messages.Topic("application lifecycle", AppLifecycleListener::class.java)
  }
}
