package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/** Named options of a client descriptor. */
@Serializable
data class Options(val values: Map<String, String> = emptyMap())
