// Stand-in for the host IDE's API (the IDE is not rebuilt): runs the registered actions when the heap
// runs low (after a collection the old generation stays above the threshold), or when asked to.
package com.intellij.openapi.util

import java.lang.management.ManagementFactory
import java.lang.management.MemoryNotificationInfo
import java.lang.management.MemoryType
import java.util.concurrent.CopyOnWriteArrayList
import javax.management.NotificationEmitter

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() { watchers.remove(this) }

  companion object {
    private const val THRESHOLD = 0.95
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    init {
      for (pool in ManagementFactory.getMemoryPoolMXBeans()) {
        val max = pool.usage.max
        if (pool.type == MemoryType.HEAP && pool.isCollectionUsageThresholdSupported && max > 0) {
          pool.collectionUsageThreshold = (max * THRESHOLD).toLong()
        }
      }
      (ManagementFactory.getMemoryMXBean() as? NotificationEmitter)?.addNotificationListener({ notification, _ ->
        if (notification.type == MemoryNotificationInfo.MEMORY_COLLECTION_THRESHOLD_EXCEEDED) onLowMemory()
      }, null, null)
    }

    @JvmStatic
    fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }

    /** Runs every registered action, as the host does when memory runs low. */
    @JvmStatic
    fun onLowMemory() {
      for (watcher in watchers) watcher.runnable.run()
    }
  }
}
