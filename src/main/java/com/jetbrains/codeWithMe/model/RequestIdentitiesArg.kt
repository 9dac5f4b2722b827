/*
 * Argument of requestIdentities: the host process asking the forwarded agent for identities.
 */
package com.jetbrains.codeWithMe.model

data class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)
