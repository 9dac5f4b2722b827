/*
 * Declares the calls a host makes to the lobby server: guest connect and disconnect reports,
 * client and status requests, a refresh and a one-time token exchange. The nullable moniker and
 * subject parameters let a guest be reported without either.
 */
package com.intellij.cwm.client

import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.StatusRequest
import com.jetbrains.codeWithMe.model.StatusResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport
import java.net.URI

/** What the host tells and asks the lobby server. */
interface TransportClient {
  val uri: URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: ClientRequest): ClientResponse
  fun sendStatusRequest(request: StatusRequest): StatusResponse
  fun refresh()
  /**
   * Trades a one-time token for the result the server returns.
   */
  fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult
}
