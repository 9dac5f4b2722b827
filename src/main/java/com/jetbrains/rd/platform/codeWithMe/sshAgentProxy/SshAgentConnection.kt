package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult

/** An SSH agent that lists its identities and signs data. */
interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<Identity>

  fun sign(arg: SignRequestArg): SignRequestResult
}
