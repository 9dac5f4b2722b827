package com.intellij.ide.cache;

/** A state of the licensing owner; {@link DynamicPluginTracker} compares it with the state it waits for. */
final class State {
}
