package com.intellij.ide.cards;

import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ui.components.JBPanel;

/**
 * Base of the action panels: a panel showing the actions of its model in a banner layout; a failure is handed to
 * {@link #onError(long)}.
 */
abstract class AbstractActionPanel<T> extends JBPanel<AbstractActionPanel<T>> {
  final BannerLayout layout;
  final Object model;

  AbstractActionPanel(short keyHigh, long keyLow, BannerLayout layout, Object model) {
    this.layout = layout;
    this.model = model;
  }

  abstract void onError(long key);
}
