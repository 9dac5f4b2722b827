package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.channel.ConnectionState
import com.intellij.platform.split.connection.channel.SynchronizedProperty
import java.nio.channels.ByteChannel

/** A connection to the other side: its [byteChannel] and the [connected] state of that channel. */
interface Connection {
  val name: String
  val connected: SynchronizedProperty<ConnectionState>
  val byteChannel: ByteChannel
}
