package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** Asks the lobby server for its status. */
@Serializable
class StatusRequest
