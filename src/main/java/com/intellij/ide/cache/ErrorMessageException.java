package com.intellij.ide.cache;

/**
 * Fetching a licence failed with a message for the user (see LicenseActivator).
 */
final class ErrorMessageException extends RuntimeException {
}
