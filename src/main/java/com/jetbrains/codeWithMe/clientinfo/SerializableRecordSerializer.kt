package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer

/** The shared serializer instance of [SerializableRecord]. */
object SerializableRecordSerializer {
  val INSTANCE: KSerializer<SerializableRecord> = ObjectSerializer()
}
