package com.intellij.ide.cards;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** The content a banner card shows, wrapped around the card's main panel. */
class ContentPanel extends JBPanel<ContentPanel> {
  ContentPanel() {
    super(new BorderLayout());
  }
}
