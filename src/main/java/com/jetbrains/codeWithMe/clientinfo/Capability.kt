package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/** A capability a client or connection declares, by its id. */
@Serializable
data class Capability(val id: String)
