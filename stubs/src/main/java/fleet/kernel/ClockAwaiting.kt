// Stand-in for the kernel library (a JetBrains library, not rebuilt): waits for the changes a clock names and gives the
// current database.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext

/** How long [await] waits, in milliseconds (the setting `fleet.clock.await.timeout.ms`). */
private val awaitTimeoutMs: Long get() = System.getProperty("fleet.clock.await.timeout.ms")?.toLongOrNull() ?: 30_000L

/** Suspends until the transactor of the coroutine has applied everything this clock has seen. */
suspend fun CompressedVectorClock.await() {
  val transactor = coroutineContext[Transactor] ?: return
  withTimeoutOrNull(awaitTimeoutMs) { transactor.appliedClock.first { it.covers(this@await) } }
  ?: throw TimedOutWaitingForClockException("Changes up to $this did not arrive in ${awaitTimeoutMs} ms")
}

fun db(): DB = DbContext.current()
