package com.jetbrains.rdserver.portForwarding.internal

/** The host's port-forwarding service, registered for [com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager]. */
class BackendPortForwardingManager : PortForwardingManagerImpl()
