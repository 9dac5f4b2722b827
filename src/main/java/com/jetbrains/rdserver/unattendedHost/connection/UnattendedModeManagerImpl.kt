package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.idea.HostLauncher
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.Port
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.file.Path
import java.util.UUID

/**
 * The host's unattended mode: the host listens for clients on a port and publishes a direct link with a join token.
 */
class UnattendedModeManagerImpl {
  class ConnectionDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

  @Volatile var isUnattendedMode: Boolean = false
    private set
  @Volatile private var details: ConnectionDetails? = null
  private var serverChannel: ServerSocketChannel? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Binds the listening socket on [address] (loopback when null) and [port], and makes a join token. */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: Port): ConnectionDetails {
    details?.let { return it }
    val host = address ?: InetAddress.getLoopbackAddress()
    val channel = ServerSocketChannel.open()
    try {
      channel.bind(InetSocketAddress(host, port.number))
    }
    catch (e: Throwable) {
      channel.close()
      throw e
    }
    serverChannel = channel
    val bound = (channel.localAddress as InetSocketAddress).port
    LOG.info("Unattended host listens on ${host.hostAddress}:$bound")
    return ConnectionDetails(host to bound, UUID.randomUUID().toString()).also { details = it }
  }

  /** The link a client joins with, once the host listens. */
  fun remoteDevDirectLink(): String? = details?.let {
    val address = it.address.first
    val hostText = if (address is Inet6Address) "[${address.hostAddress}]" else address.hostAddress
    "tcp://$hostText:${it.address.second}#jt=${it.joinToken}"
  }

  fun openProject(projectPath: String): Project = HostLauncher.openProject(Path.of(projectPath))

  companion object {
    private val LOG = logger<UnattendedModeManagerImpl>()
    private val instance = UnattendedModeManagerImpl()

    @JvmField val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    /** Trust all opened projects unless the system property says otherwise. */
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) ?: true

    @JvmStatic fun getInstance(): UnattendedModeManagerImpl = instance

    /** "true"/"false" in any case, or a number (0 is false); anything else, or null, gives null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      return text.toBooleanStrictOrNull() ?: text.lowercase().toBooleanStrictOrNull() ?: text.toIntOrNull()?.let { it != 0 }
    }
  }
}
