package com.jetbrains.codeWithMe.clientinfo

/**
 * A downloadable artifact (client, JRE, extras) named by its URL; written as that URL.
 */
@kotlinx.serialization.Serializable(with = ArtifactSerializer::class)
data class Artifact(val url: String)

/** The same artifact under the name the descriptors use. */
typealias StringDecoder = Artifact
