/*
 * Checks the cache from the registered factory service: put, remove and get behave like a map, and
 * after a low-memory signal the entries go away.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.idea.HostLauncher
import com.intellij.openapi.components.service
import com.intellij.openapi.util.LowMemoryWatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class InMemoryPersistentManagedCacheTest {
  @Test
  fun `the registered cache factory gives a cache that keeps entries and is cleared when memory runs low`() = runBlocking {
    HostLauncher.createApplication()
    val cache = service<ThinClientLocalManagedCacheFactory>().createCache<String, Int>()
    cache.put("a", 1)
    cache.put("b", 2)
    cache.remove("b")
    assertEquals(1, cache.get("a"))
    assertNull(cache.get("b"))

    LowMemoryWatcher.onLowMemory()
    // Clearing may happen later, so the test polls every 20 ms and fails if entry a is still there
    // after 5 seconds.
    withTimeout(5_000) { while (cache.get("a") != null) delay(20) }
  }
}
