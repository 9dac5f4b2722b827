/*
 * Returns the ConnectionInfo serializer held by PluginSerializers through an object-level
 * accessor.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer

object ConnectionInfoSerializerProvider {
    fun serializer(): KSerializer<ConnectionInfo> = PluginSerializers.connectionInfoSerializer
}
