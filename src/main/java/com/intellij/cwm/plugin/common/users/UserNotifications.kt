package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a user is asked or told about following. */
object UserNotifications {
  private const val TITLE = "Following"

  /** Starts following [user] at once when [force], else when the user agrees. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force || Messages.showYesNoDialog(project, "${user.name} asks you to follow them. Follow?", TITLE) == Messages.YES) {
      onAccept()
    }
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) =
    Messages.showInfoMessage(project, "${fromUser.name} follows ${toUser.name}; you now follow ${toUser.name}.", TITLE)
}
