package com.intellij.ide.cache;

/** An account entry (ActionPair) that says itself whether it is accepted. */
public interface RecentEvent {
}
