package com.jetbrains.thinclient.P.P

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The message a client is terminated with when the host declines its connection for [reason]. */
class f(private val reason: ConnectionDeclineReason) {
  fun P(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined the connection"
    ConnectionDeclineReason.GuestLimitReached -> "The session has reached its guest limit"
    ConnectionDeclineReason.OtherControllerLaunched -> "Another controlling client connected to the host"
    ConnectionDeclineReason.HostExit -> "The host is exiting"
  }
}
