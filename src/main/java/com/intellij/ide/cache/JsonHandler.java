package com.intellij.ide.cache;

import org.jetbrains.annotations.Nullable;

/** Receives the names and values met while a licence document is read. */
interface JsonHandler {

  boolean invokeOnValues(short keyPart, long key, String name, String value);

  boolean incrementCount(short keyPart, long key, String name);

  boolean decrementCount(String name, long key);

  boolean isCountAbove(String name, short keyPart, long key);

  boolean clearValues(long key, @Nullable String name);
}
