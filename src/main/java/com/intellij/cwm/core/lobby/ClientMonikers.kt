package com.intellij.cwm.core.lobby

import com.jetbrains.codeWithMe.identity.UserIdentity
import java.security.MessageDigest

/** Anonymous, stable names for users, told to the lobby server instead of who they are. */
object ClientMonikers {
  fun moniker(identity: UserIdentity): String =
    MessageDigest.getInstance("SHA-256").digest(identity.subject.toByteArray(Charsets.UTF_8))
      .take(8).joinToString("") { "%02x".format(it) }
}
