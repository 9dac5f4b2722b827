package com.intellij.ide.cache;

/**
 * One entry of the owner's model that PageCacheImpl indexes by its key.
 */
interface ModelEntry {
}
