package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Protocol model of distributed tests: the client answers [syncProtocolEvents] once it has handled all earlier events. */
class DistributedTestModel {
  val syncProtocolEvents = RdCall<Unit, Unit>()
}

val IProtocol.distributedTestModel: DistributedTestModel
  get() = getOrCreateExtension(DistributedTestModel::class) { DistributedTestModel() }
