package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/** A feature (plug-in) a client or connection carries, with its version when known. */
@Serializable
data class Feature(val id: String, val version: String? = null)
