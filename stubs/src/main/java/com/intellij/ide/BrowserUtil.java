package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): opens an address in the system browser where there is one. */
public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(URI.create(url));
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot open " + url, e);
    }
  }
}
