package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** The lobby server's status. */
@Serializable
class StatusResponse
