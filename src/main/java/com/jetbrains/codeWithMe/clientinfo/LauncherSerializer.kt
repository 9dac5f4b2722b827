/*
 * Serializes a Launcher as a list of strings, with the executable first and the arguments after
 * it, and splits such a list back when reading.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [Launcher] as its command line: a list whose first entry is the executable. */
object LauncherSerializer : KSerializer<Launcher> {
  private val delegate = ListSerializer(String.serializer())
  override val descriptor: SerialDescriptor = delegate.descriptor

  override fun serialize(encoder: Encoder, value: Launcher) =
    encoder.encodeSerializableValue(delegate, listOf(value.executable) + value.arguments)

  override fun deserialize(decoder: Decoder): Launcher {
    val commandLine = decoder.decodeSerializableValue(delegate)
    // An empty list has no executable, so decoding fails with an IllegalArgumentException;
    // ["java", "-jar", "a.jar"] gives the executable java and two arguments.
    require(commandLine.isNotEmpty()) { "Launcher command line is empty" }
    return Launcher(commandLine.first(), commandLine.drop(1))
  }
}
