package com.intellij.ide.licensing;

/**
 * The details of the licence that a licensing connection holds; LicenseActivator shows them.
 */
public interface LicenseDetails {
}
