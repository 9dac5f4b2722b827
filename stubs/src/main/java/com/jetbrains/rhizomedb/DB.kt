// Stand-in for the database library (a JetBrains library, not rebuilt): a snapshot of the client's database; here it
// carries only the vector clock of the changes it has seen.
package com.jetbrains.rhizomedb

import fleet.kernel.rebase.VectorClock

class DB(val clientClock: VectorClock?)
