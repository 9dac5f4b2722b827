/*
 * Serializes a SerializableRecord as a string-to-string map, and decoding wraps the map it reads
 * back into a record.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [SerializableRecord] as an object of its fields. */
class ObjectSerializer : KSerializer<SerializableRecord> {
  private val delegate = MapSerializer(String.serializer(), String.serializer())
  /**
   * Sharing the delegate's descriptor gives the record the schema of a map, not of a class with a
   * fields property.
   */
  override val descriptor: SerialDescriptor = delegate.descriptor
  override fun serialize(encoder: Encoder, value: SerializableRecord) = encoder.encodeSerializableValue(delegate, value.fields)
  override fun deserialize(decoder: Decoder): SerializableRecord = SerializableRecord(decoder.decodeSerializableValue(delegate))
}
