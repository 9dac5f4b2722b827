package com.intellij.ide.M.P;

import javax.swing.JComponent;

/**
 * Shows one property (Pn) of a licence property card.
 */
public class Pp extends JComponent {
  private final com.intellij.ide.M.P.M.Pn property;
  private final long key;

  public Pp(com.intellij.ide.M.P.M.Pn property, long key) {
    this.property = property;
    this.key = key;
  }
}
