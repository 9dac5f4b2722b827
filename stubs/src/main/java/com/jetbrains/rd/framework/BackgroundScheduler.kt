// Stand-in for the remoting library (host library, not served by a registry): a scheduler that runs its actions one
// after another on a thread of its own until its lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  var schedulerThread: Thread? = null
  val executor = Executors.newSingleThreadExecutor { action -> Thread(action, name).apply { isDaemon = true }.also { schedulerThread = it } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) = executor.execute(action)

    override val isActive: Boolean get() = Thread.currentThread() == schedulerThread
  }
}
