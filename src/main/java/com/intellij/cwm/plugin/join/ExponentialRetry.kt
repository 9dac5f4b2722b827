package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/** Runs [action] up to [attempts] times; the n-th retry waits [factor]^n seconds. The last failure is thrown. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> T): T {
  var attempt = 0
  while (true) {
    try {
      return action()
    }
    catch (e: Exception) {
      if (++attempt >= attempts) throw e
      delay((Math.pow(factor, attempt.toDouble()) * 1000).toLong())
    }
  }
}
