// Stand-in for the database library (a JetBrains library, not rebuilt): the database bound to the current thread.
package com.jetbrains.rhizomedb

object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null

  fun current(): DB = bound.get() ?: error("No database is bound")

  fun <T> withDb(db: DB, action: () -> T): T {
    val previous = bound.get()
    bound.set(db)
    try {
      return action()
    }
    finally {
      bound.set(previous)
    }
  }
}
