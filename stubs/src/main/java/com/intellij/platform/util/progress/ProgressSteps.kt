// Stand-in for the host IDE's API (the IDE is not rebuilt): progress steps run outside a coroutine scope.
package com.intellij.platform.util.progress

/** Runs [action] with a reporter of [size] units. */
suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T =
  action(ProgressReporter(size))

/** Runs [action] as a step of unknown length, titled [text]. */
suspend fun <T> indeterminateStep(@Suppress("UNUSED_PARAMETER") text: String? = null, action: suspend () -> T): T = action()
