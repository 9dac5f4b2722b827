package com.intellij.ide.codewithme.dialog;

import com.intellij.ide.cache.ActionProvider;

/** An action of a parsed notification: its text and the value it acts on. */
final class KeyValue implements ActionProvider {
  final String text;
  final String value;

  KeyValue(String text, String value) {
    this.text = text;
    this.value = value;
  }
}
