package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Protocol model of port forwarding: the host asks the client to confirm a reversed port and to open URLs. */
class PortForwardingModel {
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
  val openUrlInBrowser = Signal<String>()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
