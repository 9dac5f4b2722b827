package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A port forwarded between the host and a client: [targetPortNumber] is the port the traffic goes to,
 * [counterpartPortNumber] the port on the other side, when it is known.
 */
interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val labels: Set<String>
  val presentation: PortPresentation
}
