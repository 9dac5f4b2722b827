// Stand-in for the kernel library (a JetBrains library, not rebuilt): the clock of the client's changes in a database.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB

fun getClientClock(db: DB): VectorClock? = db.clientClock
