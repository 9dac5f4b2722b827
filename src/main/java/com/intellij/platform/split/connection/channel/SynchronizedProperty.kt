package com.intellij.platform.split.connection.channel

import com.jetbrains.rd.util.reactive.OptProperty

/**
 * A property that is empty until first set; values are set under a lock, so that observers see them in the order
 * they were set. A failure is kept apart as well, in [failure].
 */
class SynchronizedProperty<T : Any> : OptProperty<T>() {
  private val lock = Any()

  @Volatile
  var failure: T? = null
    private set

  override fun set(newValue: T) {
    synchronized(lock) { super.set(newValue) }
  }

  fun setFailure(failure: T) {
    synchronized(lock) {
      this.failure = failure
      super.set(failure)
    }
  }
}
