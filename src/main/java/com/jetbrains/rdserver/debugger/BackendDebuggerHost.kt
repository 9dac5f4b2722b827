package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/**
 * Debugger support of the backend for remote clients.
 */
object BackendDebuggerHost {
  private const val LUX_DEBUGGER_KEY = "rdserver.debugger.lux"

  /** Whether the debugger UI is sent to the given client through UI remoting (lux) rather than its own model. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = !session.isLocal && Registry.`is`(LUX_DEBUGGER_KEY)
}
