package com.intellij.ide.codewithme.dialog;

/** A source of the links a link action shows, with its primary and secondary text. */
public interface LinkSource {
  String primaryText();

  String secondaryText();
}
