/*
 * Encodes a BasicConnectedMessage with the shared Json and posts it to session/basicConnected
 * under the server uri.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.BasicConnectedMessage
import java.net.URI

class BasicConnectedRequest(uri: URI, message: BasicConnectedMessage) : InternalRequest(uri, "session/basicConnected", json.encodeToString(BasicConnectedMessage.serializer(), message))
