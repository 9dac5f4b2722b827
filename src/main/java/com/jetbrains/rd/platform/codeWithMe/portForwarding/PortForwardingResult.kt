/*
 * Success carries the port; every failure is an Error with a message, so callers can handle
 * failures together or match the specific subclasses.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The outcome of a request to forward a port. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  open class Error(val message: String) : PortForwardingResult()

  class PortAlreadyForwarded(message: String) : Error(message)

  class InvalidPortNumber(message: String) : Error(message)

  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined by the client")
}
