// Stand-in for the host IDE's API (the IDE is not rebuilt): how serious a notification is.
package com.intellij.notification

enum class NotificationType { INFORMATION, WARNING, ERROR }
