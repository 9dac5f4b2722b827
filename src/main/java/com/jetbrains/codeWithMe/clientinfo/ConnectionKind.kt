package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/** How a described connection reaches the host: straight to its server address or through a relay. */
@Serializable
enum class ConnectionKind { Direct, Relay }

/** The same kind under the name the descriptor serializer uses. */
typealias Identity = ConnectionKind
