/*
 * Sends a DisconnectedMessage, encoded by the shared Json, as a POST to session/disconnected.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.DisconnectedMessage
import java.net.URI

class DisconnectedRequest(uri: URI, message: DisconnectedMessage) : InternalRequest(uri, "session/disconnected", json.encodeToString(DisconnectedMessage.serializer(), message))
