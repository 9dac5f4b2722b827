/*
 * Models where the forwarding of a port stands: it has succeeded, it is pending (with a refresh
 * icon and a message), or it has failed with an optional reason.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/** Where the forwarding of a port of the tab stands. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.InlineRefresh

    @Nls
    fun getMessage(forwardedPort: ForwardedPort?): String =
      if (forwardedPort == null) "The port is not forwarded yet" else "Forwarding port ${forwardedPort.targetPortNumber}..."
  }

  class Error(val reason: String?) : PortForwardingStatus()
}
