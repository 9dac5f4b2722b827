package com.intellij.cwm.client.http.requests

import kotlinx.serialization.json.Json
import java.net.URI

/** A POST of a JSON [body] to [path] below the server's [uri]. */
abstract class InternalRequest(val uri: URI, val path: String, val body: String) {
  val target: URI get() = URI(uri.toString().trimEnd('/') + "/" + path)

  companion object {
    internal val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
  }
}
