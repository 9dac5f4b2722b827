/*
 * Serializable record of a client's product, label, runtime and capabilities, whose two URL
 * properties are error-level deprecated, so Kotlin code reading them will not compile.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/**
 * Decoding requires every field without a default, even the nullable ones, while the last three
 * fall back to null when absent.
 */
@Serializable
data class ClientInfo(
    val productCodeAlias: String,
    val labelAlias: String,
    @Deprecated(
        "Do not use, only compatibleClientUrl defines a unique ID for client",
        level = DeprecationLevel.ERROR
    )
    val compatibleClientUrlAlias: String,
    val jreBuildAlias: String?,
    @Deprecated(
        "Do not use, only compatibleJreUrl defines a unique ID for jre",
        level = DeprecationLevel.ERROR
    )
    val compatibleJreUrlAlias: String?,
    val featuresAlias: Set<Capability>,
    val pluginsAlias: List<Feature>? = null,
    val extraInfoAlias: String? = null,
    val signatureAlias: String? = null
)
