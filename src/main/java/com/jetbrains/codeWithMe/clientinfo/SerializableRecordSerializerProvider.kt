package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer

/**
 * Stateless accessor: each call returns SerializableRecordSerializer.INSTANCE and keeps no copy.
 */
object SerializableRecordSerializerProvider {
    // Hands out the shared serializer instance for SerializableRecord
    fun serializer(): KSerializer<SerializableRecord> = SerializableRecordSerializer.INSTANCE
}
