package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.TransportAddress

/**
 * A relayed address the TURN server allocated; it expires after the lifetime the server granted unless refreshed.
 * [lifetime] ends when the allocation is dropped.
 */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition, grantedSeconds: Int) {
  @Volatile private var expiresAt = expiry(grantedSeconds)

  /** True once less than a minute (or half of a short grant) is left. */
  fun isRefreshRequired(): Boolean = System.nanoTime() > expiresAt

  fun refreshed(grantedSeconds: Int) {
    expiresAt = expiry(grantedSeconds)
  }

  private fun expiry(grantedSeconds: Int): Long {
    val margin = minOf(60, grantedSeconds / 2)
    return System.nanoTime() + (grantedSeconds - margin) * 1_000_000_000L
  }
}
