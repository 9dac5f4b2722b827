/*
 * Creates an anonymous action labelled with the user's name. When performed, it fires the
 * controller session's kickUser signal with that user's id. The action captures both arguments.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.UnattendedHostControllerSession

/** The controller's action that has the host disconnect [user]. */
internal fun createKickAction(controllerSession: UnattendedHostControllerSession, user: RdUserModel): AnAction =
  object : AnAction("Kick ${user.name}") {
    override fun actionPerformed(e: AnActionEvent) = controllerSession.kickUser.fire(user.userId)
  }
