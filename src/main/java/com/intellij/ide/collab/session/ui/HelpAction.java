/*
 * Swing action labelled with the given text; performing it ignores the event and asks the owning
 * session actions to open their support page.
 */
package com.intellij.ide.collab.session.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Opens the support page of the session actions. */
final class HelpAction extends AbstractAction {
  private final SessionActions owner;

  HelpAction(SessionActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    owner.openSupportPage(0L);
  }
}
