package com.intellij.ide.collab.session.ui;

/** A named banner task that can be cancelled. */
final class NamedRunnableItem extends BannerItem {
  final Runnable cancel;

  NamedRunnableItem(Runnable cancel, String name) {
    super(name);
    this.cancel = cancel;
  }
}
