// Stand-in for the kernel library (a JetBrains library, not rebuilt): a vector clock as sent over the wire,
// the last seen timestamp of each replica by its id.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>) {
  /** True when this clock has seen everything [other] has. */
  fun covers(other: CompressedVectorClock): Boolean = other.clock.all { (replica, time) -> (clock[replica] ?: 0L) >= time }
}
