package com.jetbrains.thinclient.sshAgentProxy

/** What answers the host's SSH agent requests: the user's own agent, or an agent of the IDE's that holds one chosen key. */
enum class ForwardingType {
  LocalAgent,
  SpecifiedKey,
}
