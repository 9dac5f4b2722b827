package com.intellij.ide.remote;

/**
 * The state of one entry of a page cache.
 */
public interface EntryState {
}
