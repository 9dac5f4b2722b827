/*
 * Builds a one-field JSON object holding the one-time token, so the token is escaped as a JSON
 * string, and posts it to token/exchange.
 */
package com.intellij.cwm.client.http.requests

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.net.URI

class TokenExchangeRequest(uri: URI, oneTimeToken: String) :
  InternalRequest(uri, "token/exchange", buildJsonObject { put("oneTimeToken", JsonPrimitive(oneTimeToken)) }.toString())
