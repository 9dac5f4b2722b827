package com.intellij.ide.M.P;

/**
 * What the licence-state card panel gets its texts and actions from.
 */
public interface PM {
}
