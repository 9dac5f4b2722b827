/*
 * Connects to the host and port of the options off the calling thread, then builds the wire named
 * after the options' text. Teardown of the channel is tied to the lifetime.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.P.C
import com.intellij.platform.split.connection.P.X
import com.intellij.platform.split.connection.P.x.m.m
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Opens a socket to where [connectOptions] points; the wire over it closes when [lifetimeDefinition] ends. */
internal suspend fun connectAttempt(connectOptions: m, lifetimeDefinition: LifetimeDefinition): X {
  // Because the block is interruptible, cancelling the caller interrupts a blocking connect
  // instead of waiting for it.
  val channel = runInterruptible(Dispatchers.IO) {
    SocketChannel.open(InetSocketAddress(connectOptions.host, connectOptions.port))
  }
  val wire = X(connectOptions.toString(), null)
  // This runs only when the lifetime ends, closing the socket first.
  lifetimeDefinition.onTermination {
    channel.close()
    wire.P().set(C.m)
  }
  return wire
}
