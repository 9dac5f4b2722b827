// Stand-in for the host IDE's API (the IDE is not rebuilt): shows notifications; balloons of notifications carry this client property.
package com.intellij.notification.impl

class NotificationsManagerImpl {
  companion object {
    @JvmField val NOTIFICATION_BALLOON_FLAG: Any = "NotificationsManagerImpl.notificationBalloon"
  }
}
