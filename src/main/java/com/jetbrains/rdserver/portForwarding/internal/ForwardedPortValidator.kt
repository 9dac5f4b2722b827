/*
 * Decides whether a new forwarded port may be added, returning null to allow it or the error that
 * blocks it. Exposed ports are always allowed. Any other port must have a target number inside the
 * configured range. It must also not clash with an already forwarded port on the same side.
 * Reversed per-client ports are checked against the frontend's forwards, all others against the
 * backend's.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/** Checks a new port against the ports already forwarded; null when it may be added. */
internal object ForwardedPortValidator {
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult.Error? {
    val configuration = port.configuration
    // Exposed ports skip both checks below, even the range check.
    if (isExposedPort(configuration)) return null
    if (port.targetPortNumber !in PortForwardingConfiguration.validPortsRange) {
      return PortForwardingResult.InvalidPortNumber(
        "Port ${port.targetPortNumber} is out of ${PortForwardingConfiguration.validPortsRange}")
    }
    // A reversed per-client port 8080 is compared only with frontend forwards of 8080, so a
    // backend forward of 8080 does not block it.
    val alreadyForwarded = if (isPerClientReversedForwardedPort(configuration)) {
      ForwardedPortsFilter.filterFrontendForwardedPorts(ports, port.targetPortNumber)
    } else {
      ForwardedPortsFilter.filterBackendForwardedPorts(ports, port.targetPortNumber)
    }
    if (alreadyForwarded.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded("Port ${port.targetPortNumber} is already forwarded")
    }
    return null
  }
}
