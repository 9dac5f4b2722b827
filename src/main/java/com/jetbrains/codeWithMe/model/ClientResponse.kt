package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The lobby server's answer to a [ClientRequest]. */
@Serializable
class ClientResponse
