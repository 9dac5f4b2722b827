package com.intellij.ide.cache;

/**
 * A licence state (see LicenseStatus).
 */
interface ExpiredLicense extends LicenseStatus {
}
