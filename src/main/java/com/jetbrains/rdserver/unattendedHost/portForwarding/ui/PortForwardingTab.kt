package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.controllerSession

/**
 * The port-forwarding tab of the host's control centre: its rows follow the ports forwarded for the controlling client.
 */
internal class PortForwardingTab : LifetimedService() {
  val state: PortForwardingTabState = PortForwardingTabState()

  init {
    PerClientPortForwardingManager.getInstance(application.controllerSession)
      .addPortListener(serviceLifetime, PortForwardingTabStateUpdater(serviceLifetime, state))
  }

  /** One row of controls per forwarded port, with the given [columns]. */
  fun rows(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>): List<List<BeControl>> =
    state.allForwardedPorts.map { it.asLineInTable(lifetime, columns) }
}
