/*
 * Formats the wires' traffic counters as one line with entries joined by "; ", for example "w:
 * sent 10 B, received 4 B".
 */
package com.intellij.platform.split.connection.widget

/** Text for the wires' traffic counters. */
object WireStatsPresentationUtil {
  fun getWireStatsPresentableText(wires: List<WireStatsRegistryService.WireStats>): String =
    wires.joinToString("; ") { "${it.name}: sent ${it.sentBytes.get()} B, received ${it.receivedBytes.get()} B" }
}
