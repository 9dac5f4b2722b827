package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Property

/** The thin client's link to the unattended host it controls: the session, while one is open. */
@Service
class ThinClientUnattendedHostControlHost {
  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }

  val session: Property<UnattendedHostClientSession?> = Property(null)
}
