/*
 * Serializes a BasicDisconnectedMessage with the shared Json and posts it to
 * session/basicDisconnected under the server uri.
 */
package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.BasicDisconnectedMessage
import java.net.URI

class BasicDisconnectedRequest(uri: URI, message: BasicDisconnectedMessage) : InternalRequest(uri, "session/basicDisconnected", json.encodeToString(BasicDisconnectedMessage.serializer(), message))
