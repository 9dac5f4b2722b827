package com.intellij.ide.collab.session.ui;

/** A session presentation that redraws itself when its session changes. */
public interface Channel extends ActionPresentation {
  void refresh();
}
