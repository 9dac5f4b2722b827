package com.jetbrains.codeWithMe.model

/** A request to sign [data] with the key [keyBlob]; [flags] as the agent protocol gives them. */
class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)
