/*
 * Encodes a RefreshMessage with the shared Json as a POST to session/refresh.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.RefreshMessage
import java.net.URI

class RefreshRequest(uri: URI, message: RefreshMessage) : InternalRequest(uri, "session/refresh", json.encodeToString(RefreshMessage.serializer(), message))
