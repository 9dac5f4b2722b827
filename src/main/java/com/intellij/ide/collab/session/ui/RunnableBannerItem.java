package com.intellij.ide.collab.session.ui;

/** A banner link that runs its callback. */
final class RunnableBannerItem extends BannerItem {
  final Runnable callback;

  RunnableBannerItem(Runnable callback, String label) {
    super(label);
    this.callback = callback;
  }
}
