// Stand-in for the kernel library (a JetBrains library, not rebuilt): applies changes to the local database and
// publishes the vector clock of what it has applied.
package fleet.kernel

import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class Transactor : AbstractCoroutineContextElement(Transactor) {
  val appliedClock = MutableStateFlow(CompressedVectorClock(emptyMap()))

  /** Records that the changes up to [clock] are applied. */
  fun applied(clock: CompressedVectorClock) {
    appliedClock.value = CompressedVectorClock(appliedClock.value.clock + clock.clock.filter { (replica, time) ->
      time > (appliedClock.value.clock[replica] ?: 0L)
    })
  }

  override fun toString() = "Transactor(${appliedClock.value})"

  companion object Key : CoroutineContext.Key<Transactor>
}
