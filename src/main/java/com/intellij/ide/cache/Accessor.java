package com.intellij.ide.cache;

/**
 * Reads one claim of type T from decoded token claims (see CacheEntry).
 */
interface Accessor<T> {
}
