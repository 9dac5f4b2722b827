package com.jetbrains.thinclient.P.O

import com.intellij.platform.split.connection.session.ConnectionStateHolder
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.P.Pg
import kotlinx.coroutines.CoroutineScope

/**
 * The client side's connection state holder: [ConnectionStateHolder] under the names its subclasses use.
 * [P] is the holder's tag, [M] applies a state, `P(state)` moves to a state and [terminate] moves to
 * [ConnectionStateKind.Terminated], whose [M] ends the session.
 */
abstract class P(scope: CoroutineScope) : ConnectionStateHolder(scope) {
  abstract fun P(): String

  abstract suspend fun M(state: ConnectionStateKind)

  final override val tag: String get() = P()

  final override suspend fun applyState(state: ConnectionStateKind) = M(state)

  override suspend fun terminate(exitCode: Int, message: String?) = P(ConnectionStateKind.Terminated(exitCode, message))

  suspend fun P(state: ConnectionStateKind) = updateState(state)

  /** The reason [exitCode] stands for. */
  protected fun P(exitCode: Int): Pg = Pg.P(exitCode)

  /** Ends the client with [exitCode] once the user has seen why. */
  protected fun M(exitCode: Int) {
    log.info("$tag: exiting with code $exitCode")
    application.exit(exitCode)
  }
}
