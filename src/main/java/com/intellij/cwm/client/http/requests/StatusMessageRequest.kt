/*
 * Posts a StatusRequest, encoded by the shared Json, to the server's status path.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.StatusRequest
import java.net.URI

class StatusMessageRequest(uri: URI, message: StatusRequest) : InternalRequest(uri, "status", json.encodeToString(StatusRequest.serializer(), message))
