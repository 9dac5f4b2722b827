package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** A host port forwarded to one client. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes)
  : PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, isPerClient = true)
