package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's agent requests with the agent that [proxy] talks to. */
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<Identity> =
    proxy.identities.map { Identity(it.blob, it.comment) }

  // sent as is, so that the flags the host asked for (the RSA signature algorithm) reach the agent
  override fun sign(arg: SignRequestArg): SignRequestResult {
    val request = Buffer(4 + 1 + 4 + arg.keyBlob.size + 4 + arg.data.size + 4)
    request.putInt(1 + 4 + arg.keyBlob.size + 4 + arg.data.size + 4)
    request.putByte(SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value)
    request.putString(arg.keyBlob)
    request.putString(arg.data)
    request.putInt(arg.flags.toInt())
    proxy.connector.query(request)
    if (request.getByte() != SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt()) {
      return FailureSignRequestResult()
    }
    return SuccessSignRequestResult(request.string)
  }
}
