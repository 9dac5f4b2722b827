// Stand-in for the host IDE's API (the IDE is not rebuilt): progress of a coroutine, reported in sized steps.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope

class ProgressReporter(private val size: Int) {
  @Volatile var done: Int = 0
    private set
  @Volatile var text: String? = null
    private set

  val fraction: Double get() = if (size <= 0) 1.0 else done.toDouble() / size

  /** Runs [action] as the next step of [workSize] units; the units count as done when it ends. */
  suspend fun <T> sizedStep(workSize: Int, text: String? = null, action: suspend () -> T): T {
    this.text = text
    try {
      return action()
    }
    finally {
      done = minOf(size, done + workSize)
    }
  }
}

/** Runs [action] with a reporter of [size] units. */
suspend fun <T> CoroutineScope.reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T =
  action(ProgressReporter(size))
