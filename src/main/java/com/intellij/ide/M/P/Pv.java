package com.intellij.ide.M.P;

/**
 * The access level a licence model and its dialogs are made for.
 */
public interface Pv {
}
