package com.jetbrains.rdserver.actions

/**
 * A piece of an action's data context sent by the client as [model]; [getData] gives the server-side value.
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?

  companion object {
    @JvmStatic
    var key: String? = null
  }
}
