package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Keeps the session alive on the lobby server. */
@Serializable
data class RefreshMessage(val sessionId: String, val sessionToken: String)
