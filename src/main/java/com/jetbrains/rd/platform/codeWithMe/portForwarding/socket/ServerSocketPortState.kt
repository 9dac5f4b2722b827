package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** Whether the server socket of a forwarded port has got its port number on the other side. */
sealed class ServerSocketPortState {
  class Assigned(val port: Int) : ServerSocketPortState()
  class FailedToAssign(val reason: String?) : ServerSocketPortState()
  object NotAssigned : ServerSocketPortState()
}
