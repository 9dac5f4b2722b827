package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.Signal

/** Protocol model of the controller's session with an unattended host: what only the controller may do. */
class UnattendedHostControllerSession {
  /** Asks the host to disconnect a user. */
  val kickUser: Signal<RdUserId> = Signal()
}
