package com.intellij.ide.cache;

/**
 * The state of a licence as the licence check left it. No class of this plug-in implements it or
 * its kinds: only the licence check (hidden) gives one.
 */
interface LicenseStatus {
}
