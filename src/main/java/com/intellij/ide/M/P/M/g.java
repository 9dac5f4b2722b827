package com.intellij.ide.M.P.M;

/**
 * A licence model that its cards can be asked about (see PD).
 */
public interface g {
}
