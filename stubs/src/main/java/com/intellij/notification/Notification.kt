// Stand-in for the host IDE's API (the IDE is not rebuilt): a notification of a group, with a title,
// a content and a type.
package com.intellij.notification

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType)
