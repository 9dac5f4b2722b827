/*
 * Posts a request's JSON body to its target URL over HttpURLConnection and decodes the answer with
 * the shared Json of InternalRequest. Subclasses supply the server uri. The reified overload takes
 * its serializer from the type argument and delegates to the explicit one.
 */
package com.intellij.cwm.client

import com.intellij.cwm.client.http.requests.InternalRequest
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import java.net.HttpURLConnection
import java.net.URI

/** Sends requests to the lobby server as JSON over HTTP and reads the JSON answers. */
internal abstract class BaseHttpClient(@Suppress("unused") private val settings: ServerSettings) {
  abstract val uri: URI

  /** Sends [request]; gives the decoded answer and the HTTP status, or throws [ErrorHttpResponseException] for an error status. */
  protected inline fun <reified T : Any> performRawRequest(request: InternalRequest): Pair<T, Int> = performRawRequest(request, serializer<T>())

  protected fun <T : Any> performRawRequest(request: InternalRequest, deserializer: KSerializer<T>): Pair<T, Int> {
    val connection = request.target.toURL().openConnection() as HttpURLConnection
    try {
      // POST with output enabled, because the body is written to the request stream before the
      // status is read.
      connection.requestMethod = "POST"
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/json")
      connection.outputStream.use { it.write(request.body.toByteArray(Charsets.UTF_8)) }
      // Reading responseCode sends the request and waits for the status.
      val code = connection.responseCode
      if (code >= 400) {
        // A missing errorStream gives an empty message, so the status text or "HTTP <code>" is
        // used instead.
        val message = connection.errorStream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
        throw ErrorHttpResponseException(code, message.ifEmpty { connection.responseMessage ?: "HTTP $code" })
      }
      // A blank success body is read as an empty JSON object, so a body-less answer still decodes
      // into a type like EmptyResponse.
      val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.ifBlank { "{}" }
      return InternalRequest.json.decodeFromString(deserializer, body) to code
    }
    finally {
      // Runs after success and after any exception.
      connection.disconnect()
    }
  }

  companion object {
    internal val LOG: Logger = Logger.getInstance(BaseHttpClient::class.java)
  }
}
