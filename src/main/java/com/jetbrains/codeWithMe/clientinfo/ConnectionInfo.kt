/*
 * Describes one connection as serializable data, holding its name, server and relay URIs, and
 * optional auth, capabilities, features and options.
 */
package com.jetbrains.codeWithMe.clientinfo

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding, while capabilities and features have no
 * defaults and must be present.
 */
@Serializable
data class ConnectionInfo(
  val name: String,
  val description: String? = null,
  @Serializable(with = UriSerializer::class)
  val serverUri: URI,
  @Serializable(with = UriSerializer::class)
  val relayUri: URI,
  val auth: Auth? = null,
  val capabilities: Set<Capability>,
  val label: String? = null,
  val features: List<Feature>,
  val timeout: Int? = null,
  val options: StringDecoder? = null,
) {

  companion object
}
