package com.intellij.ide.cache;

/**
 * A call to the licence server failed.
 */
final class RemoteCallException extends RuntimeException {
}
