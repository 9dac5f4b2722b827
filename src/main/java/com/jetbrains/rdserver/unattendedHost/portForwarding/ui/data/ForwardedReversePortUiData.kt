/*
 * Row data for a client port forwarded to the host. The roles are swapped relative to the direct
 * kind: the local field is the target to forward and the remote field is the counterpart, offered
 * as the host's preferred port.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A port of the client forwarded to a port of the host: the target is the client's (local) port. */
internal class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  /**
   * The port to forward is read from the local field, not the remote one. Invalid text gives null.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)
  /**
   * The remote field's number is the preferred server socket port on the host.
   */
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  override val name: String get() = nameProperty.value
  override val targetPortPrefix: String get() = "Local port"
  override val targetPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val counterpartPortPrefix: String get() = "Remote port"
  override val counterpartPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  /**
   * The target role is shown by the local grid and the counterpart by the remote text box.
   */
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun onReset(forwardedPort: ForwardedPort) {
    // Only the remote field is filled from the port's counterpart number. A missing number gives
    // the empty string.
    remotePortValueProperty.set(forwardedPort.counterpartPortNumber?.toString() ?: "")
  }
}
