package com.intellij.ide.cache;

/** The kind of a plug-in notification (how it is shown); the kinds are named by the hidden tables. */
public enum NotificationKind {
  ;
}
