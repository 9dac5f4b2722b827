package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Thrown when a port is forwarded while [forwardedPort] already forwards it. */
class PortAlreadyForwardedException(message: String, val forwardedPort: ForwardedPort) : IllegalStateException(message)
