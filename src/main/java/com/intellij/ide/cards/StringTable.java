package com.intellij.ide.cards;

import javax.swing.JPanel;

/**
 * Base of the card panels: a banner panel that lays its cards out on itself. Subclasses lay the cards out in
 * {@link #rebuild(long)}; {@link #flags()} is the control-flow flag they read before each step (null: normal path).
 */
abstract class StringTable<P> extends AbstractBannerPanel<P> {
  private static String[] flags;

  StringTable(long key, P model) {
    super(key, model);
  }

  static String[] flags() {
    return flags;
  }

  abstract void rebuild(long key);

  @Override
  JPanel createContentPanel(short keyHigh, long keyLow) {
    rebuild((long) keyHigh << 48 | keyLow << 16 >>> 16);
    return this;
  }
}
