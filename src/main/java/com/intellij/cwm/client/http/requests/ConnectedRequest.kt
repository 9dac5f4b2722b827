/*
 * Sends a ConnectedMessage, encoded by the shared Json, as a POST to session/connected.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.ConnectedMessage
import java.net.URI

class ConnectedRequest(uri: URI, message: ConnectedMessage) : InternalRequest(uri, "session/connected", json.encodeToString(ConnectedMessage.serializer(), message))
