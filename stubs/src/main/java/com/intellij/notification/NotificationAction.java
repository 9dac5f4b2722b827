package com.intellij.notification;

import java.util.function.Consumer;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): an action offered by a notification. */
public class NotificationAction {
  private final String text;
  private final Consumer<Notification> perform;

  public NotificationAction(String text, Consumer<Notification> perform) {
    this.text = text;
    this.perform = perform;
  }

  public String getText() {
    return text;
  }

  public void actionPerformed(Notification notification) {
    perform.accept(notification);
  }
}
