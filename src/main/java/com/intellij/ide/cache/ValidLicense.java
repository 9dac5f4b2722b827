package com.intellij.ide.cache;

/**
 * A licence state (see LicenseStatus).
 */
interface ValidLicense extends LicenseStatus {
}
