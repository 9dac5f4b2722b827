package com.intellij.platform.split.connection.widget

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** The traffic counters of the open wires. */
class WireStatsRegistryService {
  /** The bytes a wire named [name] has sent and received. */
  class WireStats(val name: String) {
    val sentBytes = AtomicLong()
    val receivedBytes = AtomicLong()
  }

  val registeredWires: MutableList<WireStats> = CopyOnWriteArrayList()

  companion object {
    private val instance = WireStatsRegistryService()

    fun getInstance(): WireStatsRegistryService = instance
  }
}
