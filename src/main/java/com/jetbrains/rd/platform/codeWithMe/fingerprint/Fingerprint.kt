package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

/** The fingerprint of one session, as kept in a fingerprints file. */
@Serializable
data class Fingerprint(val fingerprint: String)
