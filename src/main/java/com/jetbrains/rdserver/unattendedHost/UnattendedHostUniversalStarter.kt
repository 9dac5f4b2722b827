/*
 * Starts an unattended host and then hands the launch to another application starter. Both premain
 * and start drop the first argument and strip remote-dev arguments. The first remaining argument
 * names the delegate starter. Start first runs UnattendedStarterUtil.start with defaultPort, then
 * calls the beforeDelegatingInStart hook, then runs the delegate. External command lines are
 * cleaned the same way and passed on.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.Port
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  /**
   * Subclasses override this to change the port that start passes to UnattendedStarterUtil.start.
   */
  open val defaultPort: Port = DefaultPorts.UNATTENDED_HOST

  override val isHeadless: Boolean = false

  /**
   * Example: ["cmd", "x", "a"] with no remote-dev arguments becomes ["x", "a"], so "x" selects the
   * delegate.
   */
  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  /**
   * An empty list or an unknown starter name falls back to IdeStarter.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    return args.getOrNull(0)
             ?.let {
               com.intellij.openapi.application.ApplicationStarter.findStarter(it)
             } ?: IdeStarter()
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()

    val cleanedArguments = getCleanedArguments(args)
    val starter = getDelegateStarter(cleanedArguments)
    starter.premain(cleanedArguments)
  }

  /**
   * Called with the cleaned arguments before the delegate starter is resolved and started.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // Receives the arguments after the first one, before remote-dev arguments are stripped.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArguments = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArguments)
    val starter = getDelegateStarter(cleanedArguments)

    when (starter) {
      is ModernApplicationStarter -> starter.start(cleanedArguments)
      else -> {
        // NOT_IN_EDT keeps the current context, ANY_MODALITY runs on EDT under any modality, and
        // any other value runs on plain EDT.
        withContext(when (starter.requiredModality) {
          ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
          ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }) {
          starter.main(cleanedArguments)
        }
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    // Applies the same cleaning as start, so the processor never sees the leading argument or
    // remote-dev arguments.
    @Suppress("NAME_SHADOWING") val args = getCleanedArguments(args)

    return CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
  }


}
