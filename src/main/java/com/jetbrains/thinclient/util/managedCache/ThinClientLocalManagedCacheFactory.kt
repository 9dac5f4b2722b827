package com.jetbrains.thinclient.util.managedCache

import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope

/** Creates the client's managed caches; they live in memory and are cleared when memory runs low. */
internal class ThinClientLocalManagedCacheFactory(private val scope: CoroutineScope) {
  fun <K, V> createCache(): ManagedCache<K, V> = InMemoryPersistentManagedCache(scope)

  companion object {
    // the obfuscated callers' branch flags
    @Volatile private var branch = false
    @Volatile private var guard = true

    fun branchFlag(): Boolean = branch
    fun guardFlag(): Boolean = guard
    fun updateGuardFlag(value: Boolean) { guard = value }
  }
}
