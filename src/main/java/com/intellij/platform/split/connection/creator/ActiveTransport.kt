package com.intellij.platform.split.connection.creator

/** A registered transport the other side answered with a confirmation of [confirmedNumber]. */
class ActiveTransport(val transportInfo: TransportInfo, val confirmedNumber: Int) {
  /** Whether the transport is still connected after the exchange. */
  fun isConfirmed(): Boolean = transportInfo.session.isConnected
}
