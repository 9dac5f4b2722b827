package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A request of a client to the lobby server. */
@Serializable
class ClientRequest
