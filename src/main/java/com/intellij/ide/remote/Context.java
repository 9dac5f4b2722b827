package com.intellij.ide.remote;

/**
 * Where a page cache is used; read through hidden members.
 */
public interface Context {
}
