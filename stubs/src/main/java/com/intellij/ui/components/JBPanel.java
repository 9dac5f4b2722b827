package com.intellij.ui.components;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the host's panel, a plain Swing panel. */
public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
    this(new FlowLayout());
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
