// Stand-in for the remoting platform's usage statistics (host library, not served by a registry): session
// lifecycle events are written to the log; nothing is sent anywhere.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestCount: Int, permissions: Map<String, Boolean>,
                            transportType: TransportType, isRemoteDevHost: Boolean) =
      LOG.info("guest connected: session=$sessionId client=$clientId guests=$guestCount permissions=$permissions " +
               "transport=$transportType remoteDevHost=$isRemoteDevHost")

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestCount: Int, minutes: Int) =
      LOG.info("guest disconnected: session=$sessionId client=$clientId guests=$guestCount minutes=$minutes")
  }
}
