// Stand-in for the kernel library (a JetBrains library, not rebuilt): the client's vector clock.
package fleet.kernel.rebase

import fleet.util.CompressedVectorClock

class VectorClock(private val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}
