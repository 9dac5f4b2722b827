package com.intellij.ide.cache;

/**
 * An account entry (ActionPair) that says itself whether its page may be cached.
 */
public interface Marker {
}
