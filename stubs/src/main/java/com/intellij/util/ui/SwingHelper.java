package com.intellij.util.ui;

import javax.swing.JEditorPane;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): Swing helpers. */
public final class SwingHelper {
  private SwingHelper() {
  }

  /** Builds a read-only HTML viewer. */
  public static class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
