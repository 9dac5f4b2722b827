/*
 * Holds the socket package's logger and a formatter for a connection's state changes; it names the
 * connection and shows a missing previous state as "no state".
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.channel.ConnectionState

/** The logger of the socket connections. */
internal val LOG: Logger = Logger.getInstance("#com.intellij.platform.split.connection.socket")

internal fun Connection.describeStateChange(previous: ConnectionState?, current: ConnectionState): String =
  "$name: ${previous ?: "no state"} -> $current"
