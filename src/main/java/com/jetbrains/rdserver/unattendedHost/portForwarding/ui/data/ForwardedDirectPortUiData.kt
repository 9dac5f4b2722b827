/*
 * Row data for a forwarded host port. The shared remote text field plays the target role and the
 * shared local text field plays the counterpart role, and both are read back as port numbers.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A host port forwarded to a port of the client: the target is the host's (remote) port. */
internal class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  /**
   * The number to forward comes from the remote field. When getValidPortNumberOrNull rejects the
   * text, for example an empty field, the value is null.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  /**
   * The local field's number is offered as the preferred server socket port.
   */
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)
  override val name: String get() = nameProperty.value
  override val targetPortPrefix: String get() = "Remote port"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "Local port"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  /**
   * The target is shown by the remote text box and the counterpart by the local grid, the mirror
   * of the reverse kind.
   */
  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  override fun onReset(forwardedPort: ForwardedPort) {
    // Only the local field is set from the port. A port without a counterpart number leaves the
    // field as the empty string.
    localPortValueProperty.set(forwardedPort.counterpartPortNumber?.toString() ?: "")
  }
}
