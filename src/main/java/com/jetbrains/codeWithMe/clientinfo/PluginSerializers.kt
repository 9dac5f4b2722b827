package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer

/** The serializers of the client-info types that providers hand out. */
object PluginSerializers {
  val connectionInfoSerializer: KSerializer<ConnectionInfo> = ConnectionInfo.serializer()
}
