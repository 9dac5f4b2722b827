/*
 * Shows each guest-facing dialog through the platform Messages API, with a shared title from the
 * bundle, and then runs the optional callback. Error dialogs go through showError and
 * informational ones through showInfo. Where the message parameter is nullable, a null falls back
 * to the bundle's default text.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** The dialogs and notifications a guest sees when its session changes; [onClose] runs once the dialog is closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.dialog.guest.limit.reached"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.dialog.no.retries.left"), onClose)

  /**
   * The server's message fills a parameter of the bundle text; it is not shown alone.
   */
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    showError(CodeWithMeCommonBundle.message("guest.dialog.session.not.found", message), onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showError(message ?: CodeWithMeCommonBundle.message("guest.dialog.connection.declined"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.dialog.free.session.ended"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    showInfo(CodeWithMeCommonBundle.message("guest.dialog.kicked.by.host"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.dialog.session.ended.by.host"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showInfo(message ?: CodeWithMeCommonBundle.message("guest.dialog.host.exiting"), onClose)

  /**
   * Shows the given text as is, with no bundle lookup.
   */
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = showError(message, onClose)

  /**
   * Unlike the dialogs, this message is tied to a project and takes no callback.
   */
  fun showFollowingStoppedNotification(project: Project) =
    Messages.showInfoMessage(project, CodeWithMeCommonBundle.message("guest.notification.following.stopped"), title())

  private fun title() = CodeWithMeCommonBundle.message("guest.dialog.title")

  private fun showError(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, title())
    // Invoked only if a callback was given, and only after the dialog call returns.
    onClose?.invoke()
  }

  private fun showInfo(message: String, onClose: (() -> Unit)?) {
    // A null project means the message has no project as its parent.
    Messages.showInfoMessage(null, message, title())
    onClose?.invoke()
  }
}
