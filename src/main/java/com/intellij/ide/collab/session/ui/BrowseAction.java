/*
 * Swing action labelled with the given text; performing it ignores the event and asks the owning
 * session actions to open the session's link.
 */
package com.intellij.ide.collab.session.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Opens the session's link of the session actions. */
final class BrowseAction extends AbstractAction {
  private final SessionActions owner;

  BrowseAction(SessionActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    owner.openLink(0L);
  }
}
