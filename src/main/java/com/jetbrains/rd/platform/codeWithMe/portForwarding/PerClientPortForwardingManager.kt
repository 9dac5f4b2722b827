package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.portForwarding.internal.PortForwardingManagerImpl
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The host's port forwarding as one client session sees it: the forwarded ports, and listeners told of their
 * changes for this session.
 */
class PerClientPortForwardingManager private constructor(private val session: ClientAppSession) {
  private val manager: PortForwardingManagerImpl
    get() = service<PortForwardingManager>() as PortForwardingManagerImpl

  val ports: List<ForwardedPort>
    get() = manager.forwardedPorts.toList()

  /** Tells [listener] of the present ports as added, then of each port added or removed, while [lifetime] lasts. */
  fun addPortListener(lifetime: Lifetime, listener: PerClientPortListener) {
    manager.forwardedPorts.adviseAddRemove(lifetime) { kind, _, port ->
      when (kind) {
        AddRemove.Add -> listener.portAdded(session, port)
        AddRemove.Remove -> listener.portRemoved(session, port)
      }
    }
  }

  companion object {
    private val instances = WeakHashMap<ClientAppSession, WeakReference<PerClientPortForwardingManager>>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      synchronized(instances) {
        instances[session]?.get()
        ?: PerClientPortForwardingManager(session).also { instances[session] = WeakReference(it) }
      }
  }
}
