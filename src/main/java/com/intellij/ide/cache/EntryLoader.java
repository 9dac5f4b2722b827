package com.intellij.ide.cache;

/**
 * Loads the pages of an entry (see PageCacheImpl).
 */
interface EntryLoader {
}
