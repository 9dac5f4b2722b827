package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The host side of the remote UI: the components it shows to clients.
 */
@Service(Service.Level.APP)
class LuxHostService {
  /** Set when the host started without a project: the welcome frame waits until a client asks for it. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  private val adapterIds = AtomicInteger()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val connections = CopyOnWriteArrayList<LuxHostConnection>()

  /** Registers [adapter] while [lifetime] lasts; returns the id by which the client names it. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = adapterIds.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Adds a client connection while its lifetime lasts; the registered adapters that are not bound yet bind to it. */
  fun addConnection(connection: LuxHostConnection) {
    connections.add(connection)
    connection.lifetime.onTermination { connections.remove(connection) }
    adapters.values.forEach { bindIfPossible(it) }
  }

  /** Binds [adapter] to a live connection, if there is one and it is not bound yet. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (adapter.isBound()) return
    val connection = connections.firstOrNull { it.lifetime.isAlive } ?: return
    adapter.bindTo(connection)
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
