/*
 * Encodes a ClientRequest with the shared Json as the body of a POST to client/request.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.ClientRequest
import java.net.URI

class ClientMessageRequest(uri: URI, message: ClientRequest) : InternalRequest(uri, "client/request", json.encodeToString(ClientRequest.serializer(), message))
