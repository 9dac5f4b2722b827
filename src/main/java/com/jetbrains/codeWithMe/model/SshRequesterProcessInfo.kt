package com.jetbrains.codeWithMe.model

/** The host process that asked the forwarded agent, when it is known. */
data class SshRequesterProcessInfo(val processId: Long?, val processName: String?)
