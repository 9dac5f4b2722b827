package com.intellij.ide.codewithme.dialog;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of the plug-in's own group, so that the plug-in can find and expire the ones it showed. */
public class TypedNotification extends Notification {
  static final String GROUP_ID = "Collaboration";

  public TypedNotification(long key, String title, String content, NotificationType type) {
    super(GROUP_ID, title, content, type);
  }
}
