package com.intellij.ide.M.x;

/**
 * A licensed product that PY maps to its plug-in id.
 */
public interface P {
}
