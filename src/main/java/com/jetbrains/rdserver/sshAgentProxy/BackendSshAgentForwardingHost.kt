package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Forwards the SSH agent of the client of [session] to the host while the client enables it:
 * an [SshAgentForwarder] answers local SSH clients with the client's agent.
 */
class BackendSshAgentForwardingHost(session: ClientAppSession) : LifetimedService() {
  @Volatile
  var forwarder: SshAgentForwarder? = null
    private set

  init {
    val model = session.protocol.sshAgentProxyModel
    model.enabled.whenTrue(serviceLifetime) { forwardingLifetime ->
      val started = SshAgentForwarder(forwardingLifetime, ModelSshAgentConnection(model), forwarder?.ipcKey)
      forwardingLifetime.coroutineScope.launch {
        try {
          started.start()
          forwarder = started
        }
        catch (e: Throwable) {
          logger<BackendSshAgentForwardingHost>().warn("SSH agent forwarding did not start", e)
        }
      }
    }
  }

  /** The client's agent, asked over the protocol; the forwarder calls it from its own thread. */
  private class ModelSshAgentConnection(private val model: SshAgentProxyModel) : SshAgentConnection {
    override fun requestIdentities(arg: RequestIdentitiesArg): List<Identity> =
      runBlocking { model.requestIdentities.startSuspending(arg) }

    override fun sign(arg: SignRequestArg): SignRequestResult = runBlocking { model.signRequest.startSuspending(arg) }
  }
}
