package com.intellij.ide.cache;

/**
 * The properties that MachineIdUtil asks WMI for. Their names are among the hidden strings; the
 * constants are reached through hidden members only.
 */
enum WmiPropertyKeys {
}
