package com.intellij.ide.codewithme.dialog;

/**
 * A parsed token that sessions read their owner and settings from (see CacheEntry.parse).
 */
public interface ActionFactory2 {
}
