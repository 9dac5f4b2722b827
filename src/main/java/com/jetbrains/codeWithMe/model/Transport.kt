package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** How a client is connected to the host, by name of its kind. */
@Serializable
data class Transport(val kind: String)
