package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.reconnect.settings.ReconnectSettings
import kotlinx.coroutines.delay

/**
 * Tracks network latency based on reports and stores network latency status.
 *
 * The tracker is responsible for tracking the network status by the received network latency value.
 * It expects to receive latency messages periodically and checks if a message is stale.
 *
 * @property [networkLatency] handles the current status of the connection and the time that was measured for it if available
 */
internal class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)
  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)

  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  /**
   * Reports new network latency
   *
   * Values lower than 0 will cause the status to be reset to [ThinClientNetworkLatency.NoConnectionToHost].
   * Other values will signal the network latency was received but will be considered as [ThinClientNetworkLatency.NoValueFromGateway] after a
   * timeout if a new value is not received.
   *
   * @param latency new latency value or negative value if the connection to the host is lost
   */
  fun reportNetworkLatency(latency: Int) {
    val previousStatusCheckLifetime = staleStatusCheckLifetimes.next()
    if (latency < 0) {
      // we lost connection with the host
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    } else {
      // we are still connected to the host
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency)

      previousStatusCheckLifetime.launchBackground {
        // Switch to the 'NoValue' latency status if a new status update is not received.
        delay(ReconnectSettings.getInstance().heartbeatTimeout)

        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    }
  }
}
