package com.intellij.ide.codewithme.dialog;

import com.intellij.ide.cache.NotificationKind;
import com.intellij.ide.cache.ParsedNotification;

import java.util.List;

/** A notification parsed from its XML text: its kind, texts and the actions it offers. */
final class PluginNotification implements ParsedNotification {
  final NotificationKind kind;
  final String secondaryText;
  final String title;
  final String requiredText;
  final List actions;

  PluginNotification(NotificationKind kind, String secondaryText, String title, String requiredText, List actions) {
    this.kind = kind;
    this.secondaryText = secondaryText;
    this.title = title;
    this.requiredText = requiredText;
    this.actions = actions;
  }
}
