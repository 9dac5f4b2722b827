package com.intellij.ide.cache;

/**
 * The licence server answered with an error (see LicenseStatus).
 */
interface ServerError extends LicenseStatus {
  String getMessage();
}
