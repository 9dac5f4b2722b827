package com.jetbrains.rdserver.links

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/**
 * Keeps the links a client uses to reach this host over SSH, once the starter has made them.
 */
@Service(Service.Level.APP)
class RemoteLinkHolder {
  @Volatile
  var sshLink: String? = null
    private set

  @Volatile
  var gatewayLink: String? = null
    private set

  fun storeLink(sshLink: String, gatewayLink: String) {
    this.sshLink = sshLink
    this.gatewayLink = gatewayLink
  }

  companion object {
    @JvmStatic
    fun getInstance(): RemoteLinkHolder = service()
  }
}
