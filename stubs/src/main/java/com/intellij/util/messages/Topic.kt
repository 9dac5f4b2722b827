// Stand-in for the host IDE's API (the IDE is not rebuilt): a named channel of the message bus for listeners of one type.
package com.intellij.util.messages

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  override fun toString() = displayName
}
