package com.intellij.ide.M.P;

/**
 * The panel of one product in the licence dialog (q); reached through hidden members.
 */
interface Pz {
}
