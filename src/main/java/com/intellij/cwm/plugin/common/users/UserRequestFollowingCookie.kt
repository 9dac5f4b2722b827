package com.intellij.cwm.plugin.common.users

/** Marks following requests sent from this side, so that their echo is not handled as a request from the other side. */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun <T> using(action: () -> T): T {
    val previous = localChange.get()
    localChange.set(true)
    try {
      return action()
    }
    finally {
      localChange.set(previous)
    }
  }
}
