package com.intellij.ide.M.O;

/**
 * An option that a usage event of M reports.
 */
public interface P {
}
