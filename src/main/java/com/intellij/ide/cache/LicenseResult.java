package com.intellij.ide.cache;

/**
 * A licence that the licence server gave back; read through hidden members (see LicenseActivator).
 */
interface LicenseResult {
}
