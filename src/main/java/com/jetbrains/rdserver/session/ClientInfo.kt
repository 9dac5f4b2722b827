package com.jetbrains.rdserver.session

/** Who asks to connect: the client's name and the id it presents. */
class ClientInfo(private val clientName: String, private val clientId: String) {
  fun getClientName(): String = clientName
  fun getClientId(): String = clientId

  override fun toString() = "$clientName ($clientId)"
}
