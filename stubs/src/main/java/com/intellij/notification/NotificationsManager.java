/*
 * Each shown notification stays in one list; the query returns unexpired notifications of the
 * given class and ignores the project argument.
 */
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): keeps the notifications shown and not yet expired. */
public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  private final List<Notification> shown = new ArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  synchronized void show(Notification notification) {
    shown.add(notification);
  }

  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> result = new ArrayList<>();
    for (Notification notification : shown) {
      if (type.isInstance(notification) && !notification.isExpired()) {
        result.add((T) notification);
      }
    }
    return result.toArray((T[]) Array.newInstance(type, 0));
  }
}
