/*
 * Holds one stored duration per widget setting; each starts at zero milliseconds, and since the
 * fields are val, only their value and unit change.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

/** The stored settings of the connection widget. */
class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()
  val connectionIdleTimeout = ConnectionConfigDurationStateProperty()
  val pingsInterval = ConnectionConfigDurationStateProperty()
  val transportLifetimeTerminationDelay = ConnectionConfigDurationStateProperty()
}
