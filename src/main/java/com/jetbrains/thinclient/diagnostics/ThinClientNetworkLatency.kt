package com.jetbrains.thinclient.diagnostics

/** The client's view of its network latency to the host. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /** The last reported [latency] is stale: no new report came in time. */
  data class NoValueFromGateway(val latency: Int) : ThinClientNetworkLatency()
}
