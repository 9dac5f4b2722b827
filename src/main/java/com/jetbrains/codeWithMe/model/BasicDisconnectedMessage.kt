package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Tells the lobby server that a client left, without the session's credentials. */
@Serializable
data class BasicDisconnectedMessage(
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)
