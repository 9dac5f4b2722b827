package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** What the lobby server gives for a one-time token. */
@Serializable
class TokenExchangeResult
