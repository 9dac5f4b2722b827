package com.intellij.ide.M.M;

import java.io.IOException;

/**
 * The JSON data that xu walks is malformed.
 */
final class c extends IOException {
  c(String message) {
    super(message);
  }
}
