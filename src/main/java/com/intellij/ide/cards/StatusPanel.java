package com.intellij.ide.cards;

import com.intellij.ide.collab.session.ui.Listener2;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The status card of a settings panel: shows the state of the session its listener connects. */
class StatusPanel extends JPanel {
  final AbstractBannerPanel<?> owner;
  final Listener2 session;

  StatusPanel(AbstractBannerPanel<?> owner, long key, Listener2 session) {
    super(new BorderLayout());
    this.owner = owner;
    this.session = session;
  }
}
