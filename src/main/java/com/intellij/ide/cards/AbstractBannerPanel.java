package com.intellij.ide.cards;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Base of the session banner panels: holds the model the panel shows and builds its content on demand.
 */
abstract class AbstractBannerPanel<T> extends JBPanel<AbstractBannerPanel<T>> {
  final T model;
  final String title;

  AbstractBannerPanel(long key, T model) {
    this((short) (key >>> 48), key << 16 >>> 16, model, null);
  }

  AbstractBannerPanel(short keyHigh, long keyLow, T model, String title) {
    super(new BorderLayout());
    this.model = model;
    this.title = title;
  }

  abstract JPanel createContentPanel(short keyHigh, long keyLow);
}
