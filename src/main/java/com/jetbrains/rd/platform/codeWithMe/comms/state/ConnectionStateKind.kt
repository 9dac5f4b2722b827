package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The states a client's connection to its host passes through (see `ConnectionStateHolder` for the allowed transitions). */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() {
    override fun toString() = "NotConnected"
  }

  object Connecting : ConnectionStateKind() {
    override fun toString() = "Connecting"
  }

  object Connected : ConnectionStateKind() {
    override fun toString() = "Connected"
  }

  object Faulted : ConnectionStateKind() {
    override fun toString() = "Faulted"
  }

  object Closed : ConnectionStateKind() {
    override fun toString() = "Closed"
  }

  /** The host refused the connection for [reason]. */
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()

  /** The session is over; the client ends with [exitCode]. */
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
