package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Tells the lobby server that a client left the session, how long it stayed and why it left. */
@Serializable
data class DisconnectedMessage(
  val sessionId: String,
  val sessionToken: String,
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  @Serializable(with = IdentityAsTextSerializer::class) val disconnectedClientMoniker: Identity?,
  @Serializable(with = IdentityAsTextSerializer::class) val disconnectedUserSubject: Identity?,
)
