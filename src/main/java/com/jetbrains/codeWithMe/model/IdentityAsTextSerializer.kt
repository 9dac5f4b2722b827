/*
 * Maps an Identity to one string for kotlinx.serialization, as the message classes' nullable
 * identity fields request.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a user's [Identity] (moniker or subject) as its text. */
object IdentityAsTextSerializer : KSerializer<Identity> {
  override val descriptor = PrimitiveSerialDescriptor("Identity", PrimitiveKind.STRING)
  /**
   * Writes only the key bytes decoded as UTF-8, so the comment bytes are lost and decoding
   * rebuilds them empty.
   */
  override fun serialize(encoder: Encoder, value: Identity) = encoder.encodeString(value.value)
  override fun deserialize(decoder: Decoder): Identity = Identity(decoder.decodeString())
}
