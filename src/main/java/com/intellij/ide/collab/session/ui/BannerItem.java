package com.intellij.ide.collab.session.ui;

/** An entry of a session banner: its label and what it runs. */
abstract class BannerItem {
  final String label;

  BannerItem(String label) {
    this.label = label;
  }
}
