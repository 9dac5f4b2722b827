package com.intellij.ide.M.O;

/**
 * A value that M reports.
 */
public interface o {
}
