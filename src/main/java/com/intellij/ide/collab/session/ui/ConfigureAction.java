/*
 * Swing action that opens the proxy settings of its session actions, passing along the component
 * that fired the event.
 */
package com.intellij.ide.collab.session.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Opens the proxy settings of the session actions. */
final class ConfigureAction extends AbstractAction {
  private final SessionActions owner;

  ConfigureAction(SessionActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // A source that is not a JComponent is passed as null rather than cast.
    owner.editProxySettings(0L, event.getSource() instanceof JComponent ? (JComponent) event.getSource() : null);
  }
}
