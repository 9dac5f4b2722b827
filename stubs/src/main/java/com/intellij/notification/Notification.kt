// Stand-in for the host IDE's API (the IDE is not rebuilt): a notification of a group, with a title,
// a content and a type.
package com.intellij.notification

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions: MutableList<NotificationAction> = ArrayList()

  var isExpired: Boolean = false
    private set

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  /** Shows the notification (in the project's frame, or the IDE's when [project] is null). */
  fun notify(@Suppress("UNUSED_PARAMETER") project: com.intellij.openapi.project.Project?) = Notifications.Bus.notify(this)

  /** Takes the notification off the screen; it stays expired. */
  fun expire() {
    isExpired = true
  }
}
