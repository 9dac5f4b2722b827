package com.intellij.ide.M.M;

/**
 * A context that xu hands to the JSON walk along with the data.
 */
public interface M5 {
}
