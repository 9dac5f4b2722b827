package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a client asked for a per-client forwarding: the port number it prefers on its side. */
class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)
