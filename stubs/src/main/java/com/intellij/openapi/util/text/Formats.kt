// Stand-in for the host IDE's API (the IDE is not rebuilt): human-readable durations.
package com.intellij.openapi.util.text

object Formats {
  /** "1 h 2 m 3 s 4 ms", leaving out the zero units ("0 ms" for nothing). */
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String {
    val parts = listOf(duration.toHours() to "h", duration.toMinutesPart().toLong() to "m",
                       duration.toSecondsPart().toLong() to "s", duration.toMillisPart().toLong() to "ms")
      .filter { it.first != 0L }
    return if (parts.isEmpty()) "0 ms" else parts.joinToString(" ") { "${it.first} ${it.second}" }
  }
}
