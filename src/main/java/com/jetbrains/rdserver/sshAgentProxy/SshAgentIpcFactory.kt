package com.jetbrains.rdserver.sshAgentProxy

/** Creates the agent end points of one platform. */
interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}
