package com.intellij.ide.collab.session.ui;

import javax.swing.Icon;

/** A link a session presentation shows: its title, icon and the text or address it leads to. */
public final class LinkEntry {
  private final String title;
  private final Icon icon;
  private final String target;

  public LinkEntry(long key, String title, Icon icon, String target) {
    this.title = title;
    this.icon = icon;
    this.target = target;
  }

  public String getTitle() {
    return title;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getTarget() {
    return target;
  }
}
