// Stand-in for the host IDE's API (the IDE is not rebuilt): the application's shared pool of background threads.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
  private val appExecutor: ExecutorService by lazy {
    Executors.newCachedThreadPool { runnable -> Thread(runnable, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = appExecutor

  private val scheduledExecutor: java.util.concurrent.ScheduledExecutorService by lazy {
    Executors.newScheduledThreadPool(1) { runnable -> Thread(runnable, "ApplicationImpl scheduled thread").apply { isDaemon = true } }
  }

  @JvmStatic
  fun getAppScheduledExecutorService(): java.util.concurrent.ScheduledExecutorService = scheduledExecutor
}
