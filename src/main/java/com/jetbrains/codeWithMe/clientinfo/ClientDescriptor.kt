/*
 * Holds one client build's description as an immutable kotlinx-serializable record: name, version,
 * platform, artifacts, Capability tags and optional nested values.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/**
 * Properties with no default, including nullable buildNumber, must be present when decoding. The
 * ERROR-level deprecations make Kotlin code that reads those two properties fail to compile, but
 * they remain required serialized fields.
 */
@Serializable
data class ClientDescriptor(
    val name: String,
    val version: String,
    val client: StringDecoder? = null,
    val jre: StringDecoder? = null,
    val platform: String,
    @Deprecated(
        message = "Do not use, only compatibleClientUrl defines a unique ID for client",
        level = DeprecationLevel.ERROR
    )
    val compatibleClientUrl: String,
    val buildNumber: String?,
    @Deprecated(
        message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
        level = DeprecationLevel.ERROR
    )
    val compatibleJreUrl: String?,
    val options: Options? = null,
    val artifacts: List<StringDecoder>,
    val extras: StringDecoder? = null,
    val launcher: Launcher? = null,
    val tags: Set<Capability>,
    val description: String? = null,
    val notes: String? = null,
    val sourceUrl: StringDecoder? = null
)
