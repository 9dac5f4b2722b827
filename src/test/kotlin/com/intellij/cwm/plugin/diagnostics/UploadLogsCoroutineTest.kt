/*
 * Runs the log upload coroutine against a local HTTP server and checks both directions. The server
 * must see the file's text as the request body, and the coroutine must return the response body as
 * the upload id.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.ide.logsUploader.LogUploader
import com.intellij.idea.HostLauncher
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

class UploadLogsCoroutineTest {
  @Test
  fun `the logs file is uploaded and the server's upload id comes back`() {
    HostLauncher.createApplication()
    var received: String? = null
    // Port 0 lets the system pick a free port, which is read back through server.address below.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      received = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
      val answer = "upload-42".toByteArray()
      exchange.sendResponseHeaders(200, answer.size.toLong())
      exchange.responseBody.use { it.write(answer) }
    }
    server.start()
    // Points the uploader at the local server; the finally block clears the property so that other
    // tests see no override.
    System.setProperty(LogUploader.UPLOAD_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/upload/")
    try {
      val logs = Files.createTempFile("logs", ".zip").toFile().apply { writeText("log lines") }
      assertEquals("upload-42", runBlocking { UploadLogsCoroutine(logs).invokeSuspend() })
      assertEquals("log lines", received)
    }
    finally {
      System.clearProperty(LogUploader.UPLOAD_URL_PROPERTY)
      server.stop(0)
    }
  }
}
