package com.intellij.ide.M.P.P;

import javax.swing.JPanel;

/**
 * Base of the licence card panels: a panel for one card model (T) that builds its content with
 * createContentPanel.
 */
abstract class b<T> extends JPanel {
  private final long key;
  private final T model;
  private final String title;

  b(long key, T model) {
    this(key, model, null);
  }

  b(short keyHigh, long keyLow, T model, String title) {
    this((long) keyHigh << 48 | keyLow << 16 >>> 16, model, title);
  }

  private b(long key, T model, String title) {
    this.key = key;
    this.model = model;
    this.title = title;
  }

  abstract JPanel createContentPanel(short keyHigh, long keyLow);
}
