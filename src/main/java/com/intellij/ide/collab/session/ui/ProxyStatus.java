package com.intellij.ide.collab.session.ui;

/**
 * Control-flow flag that the session presentations read before each step: while it is set (non-null) the checks
 * and the normal path run.
 */
final class ProxyStatus {
  private static String[] flags = new String[0];

  private ProxyStatus() {
  }

  static String[] flags() {
    return flags;
  }
}
