package com.intellij.ide.codewithme.cache;

/** The properties of an account entry, read only through the hidden look-ups. */
public interface PropertyMap {
}
