package com.intellij.ui;

import java.awt.Color;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): colors of the dark theme. */
public final class DarculaColors {
  public static final Color BLUE = new Color(0x589df6);

  private DarculaColors() {
  }
}
