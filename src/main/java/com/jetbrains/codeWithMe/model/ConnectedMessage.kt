package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Tells the lobby server that a client joined the session. */
@Serializable
data class ConnectedMessage(
  val sessionId: String,
  val sessionToken: String,
  val transport: Transport,
  val connectionClientId: String,
  @Serializable(with = IdentityAsTextSerializer::class) val connectedClientMoniker: Identity?,
  @Serializable(with = IdentityAsTextSerializer::class) val connectedUserSubject: Identity?,
)
