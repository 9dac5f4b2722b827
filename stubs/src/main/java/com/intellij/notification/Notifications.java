package com.intellij.notification;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): where notifications are shown. */
public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().show(notification);
    }
  }
}
