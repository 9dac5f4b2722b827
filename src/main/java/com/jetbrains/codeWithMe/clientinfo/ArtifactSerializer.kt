/*
 * Serializes an Artifact as a single string holding its URL, and reads one back by wrapping the
 * decoded string. The descriptor declares a primitive string, so formats write it as a plain
 * value.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes an [Artifact] as its URL string. */
object ArtifactSerializer : KSerializer<Artifact> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("clientinfo.Artifact", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: Artifact) = encoder.encodeString(value.url)
  override fun deserialize(decoder: Decoder): Artifact = Artifact(decoder.decodeString())
}
