package com.intellij.ide.cache;

/**
 * A licence state (see LicenseStatus).
 */
interface TrialLicense extends LicenseStatus {
}
