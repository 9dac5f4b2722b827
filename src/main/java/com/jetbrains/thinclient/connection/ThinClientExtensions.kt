package com.jetbrains.thinclient.connection

import com.intellij.openapi.extensions.ExtensionPointName

internal object ThinClientExtensions {
  val extensionPoint: ExtensionPointName<ThinClientExtensionWithVersion> = ExtensionPointName(decode(""))

  // Unmasks the stored extension point name: each char is XOR-ed with 39 and a key picked by its position.
  private fun decode(masked: String): String {
    val chars = masked.toCharArray()
    val keys = intArrayOf(62, 73, 100, 32, 23, 29, 32)
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (39 xor keys[index % 7])).toChar()
    }
    return String(chars).intern()
  }
}
