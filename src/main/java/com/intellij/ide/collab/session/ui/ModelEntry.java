package com.intellij.ide.collab.session.ui;

import com.intellij.ide.codewithme.dialog.BannerLayout;

/** A session presentation kept as an entry of a session's model. */
public abstract class ModelEntry extends ChannelModelProxy {
  protected ModelEntry(BannerLayout layout, long key) {
    super(layout, key);
  }
}
