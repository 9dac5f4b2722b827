package com.jetbrains.rdserver.portForwarding

/** Settings shared by the port-forwarding code. */
object PortForwardingConfiguration {
  /** The port numbers a forwarded port may take. */
  val validPortsRange: IntRange = 1..65535
}
