package com.intellij.ide.M.P.M;

/**
 * A property of a licence property card (V), shown by Pp.
 */
public interface Pn {
}
