package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.channel.ConnectingState
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/** The wires (the connections of the clients) by client id, with the state of each connection. */
class WireEntryRegistry {
  /** A transport whose outgoing data is held back by [delay], to try the client with a slow connection. */
  class DelayedTransport {
    @Volatile
    var delay: Duration = Duration.ZERO
      private set

    fun setDelay(delay: Duration) {
      this.delay = delay
    }
  }

  class TransportEntry(val info: DelayedTransport = DelayedTransport())

  /** A wire's connection: whether it is connected, its state, and its transport while it has one. */
  class WireConnection(val connectionStateView: IPropertyView<ConnectingState>) {
    val connected: IProperty<Boolean> = Property(false)

    @Volatile
    var transportInfo: TransportEntry? = null
  }

  class WireState(val connection: WireConnection)

  class Entry(val clientId: ClientId, val state: WireState)

  private val entries = ConcurrentHashMap<ClientId, Entry>()

  val allEntries: Collection<Entry> get() = entries.values

  fun register(entry: Entry) {
    entries[entry.clientId] = entry
  }

  fun getEntry(clientId: ClientId): Entry? = entries[clientId]

  /** The transport of the client's wire, if it has one now. */
  fun getEntryRoot(clientId: ClientId): TransportEntry? = entries[clientId]?.state?.connection?.transportInfo
}
