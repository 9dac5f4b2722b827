package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Tells the lobby server that a client joined, without the session's credentials. */
@Serializable
data class BasicConnectedMessage(val transport: Transport, val connectionClientId: String)
