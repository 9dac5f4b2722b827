package com.intellij.ide.cache;

/**
 * The pages that PageCacheImpl keeps for one node.
 */
interface ModelCache {
}
