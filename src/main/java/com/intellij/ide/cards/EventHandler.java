package com.intellij.ide.cards;

/** A panel that re-reads its model when asked. */
interface EventHandler {
  void refresh(long key);
}
