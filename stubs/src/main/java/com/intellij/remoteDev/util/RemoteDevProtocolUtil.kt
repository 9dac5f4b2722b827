// Stand-in for the host IDE's API (the IDE is not rebuilt): links that carry connection parameters in their fragment.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  /** A link a browser can open: the parameters follow `#`. */
  fun createHttpUrl(params: Map<String, String>): String = "https://localhost/remote-dev#" + encode(params)

  /** The same parameters for a desktop client that handles the `remote-dev` scheme. */
  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + encode(params)

  private fun encode(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }
}
