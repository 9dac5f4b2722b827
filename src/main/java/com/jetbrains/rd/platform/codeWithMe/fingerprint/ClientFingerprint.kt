package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import java.security.MessageDigest

/** The fingerprint a client keeps of a session: it names the server link and the client's version, not the link itself. */
object ClientFingerprint {
  fun from(uri: URI, version: String): Fingerprint {
    val digest = MessageDigest.getInstance("SHA-256").digest("$version\n$uri".toByteArray(Charsets.UTF_8))
    return Fingerprint(digest.joinToString("") { "%02x".format(it) })
  }
}
