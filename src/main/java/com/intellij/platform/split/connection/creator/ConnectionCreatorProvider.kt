package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Holds the connectors to the other side and gives the first transport one of them creates. */
interface ConnectionCreatorProvider {
  fun getCreators(): List<ConnectorTarget>
  fun addCreator(creator: ConnectorTarget)
  fun addCreators(creators: List<ConnectorTarget>)
  fun findCreators(transportType: TransportType): List<ConnectorTarget>
  suspend fun awaitTransports(lifetime: Lifetime): TransportInfo
}
