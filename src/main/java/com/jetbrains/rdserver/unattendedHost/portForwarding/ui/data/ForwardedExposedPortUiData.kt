/*
 * Row data for a host port reached through an exposed URL. The remote field holds the port to
 * forward, and the local field is reused to hold URL text instead of a number. Because of that, no
 * server socket port is ever derived from the local field.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A host port reachable through an exposed URL: the counterpart is the URL. */
internal class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
  /**
   * Always null here, because the counterpart field holds a URL and parsing it as a port number
   * would be meaningless.
   */
  override val preferedServerSocketPortNumberOrNull: Int? get() = null
  override val name: String get() = nameProperty.value
  override val targetPortPrefix: String get() = "Remote port"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "URL"
  /**
   * The URL is stored in the same property the other kinds use for the local port, so the shared
   * row code needs no extra field.
   */
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  /**
   * The URL text goes in the local grid, the same control the direct kind uses for its local port.
   */
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  override fun onReset(forwardedPort: ForwardedPort) {
    // A configuration that is not UrlExposure, or that has no URL, leaves the field as the empty
    // string.
    localPortValueProperty.set((forwardedPort.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: "")
  }
}
