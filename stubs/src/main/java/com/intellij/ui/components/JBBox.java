package com.intellij.ui.components;

import javax.swing.Box;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the host's box container, a Swing box. */
public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static Box createHorizontalBox() {
    return new JBBox(javax.swing.BoxLayout.X_AXIS);
  }
}
