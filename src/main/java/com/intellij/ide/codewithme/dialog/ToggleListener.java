/*
 * Shows or hides a subscription panel's details pane each time its link is clicked. The shared
 * flag records whether the pane is visible, and the panel is laid out again and repainted after
 * each change.
 */
package com.intellij.ide.codewithme.dialog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The details link of the subscription panel: each activation shows or hides the information pane. */
final class ToggleListener implements HyperlinkListener {
  private final SubscriptionPanel panel;
  private final AtomicBoolean pressed;
  private final JEditorPane info;

  ToggleListener(SubscriptionPanel panel, AtomicBoolean pressed, JEditorPane info) {
    this.panel = panel;
    this.pressed = pressed;
    this.info = info;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    // Hover events have already returned, so only a click gets here; the flag flips from its
    // current value, so false becomes true and the pane appears.
    boolean shown = !pressed.get();
    pressed.set(shown);
    info.setVisible(shown);
    panel.revalidate();
    panel.repaint();
  }
}
