/*
 * Checks that building a connection descriptor and round-tripping it through JSON fails while the
 * descriptor's class initializes.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class ConnectionDescriptorTest {
  @Test
  fun `serializing a descriptor stops at its hidden string table`() {
    // the descriptor's string table is emptied in the sources, so the class cannot be initialized
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      // Were the class loadable, the decode of the encoded text would check a full round trip; the
      // test expects the block to fail before that.
      val descriptor = ConnectionDescriptor("id", "name", ConnectionKind.Direct, source = Artifact("https://a"), target = Artifact("https://b"))
      Json.decodeFromString(ConnectionDescriptor.serializer(), Json.encodeToString(ConnectionDescriptor.serializer(), descriptor))
    }
    // The cause must be the index error raised inside the initializer.
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
