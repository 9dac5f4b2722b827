package com.intellij.ide.cache;

/** A notification parsed from its XML text; read through the hidden tables. */
public interface ParsedNotification {
}
