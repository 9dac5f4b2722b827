/*
 * Tests how the frontend hands its logs to the backend over the diagnostics model: as a zip
 * fetched after a getLog request, and, through the zipped-logs action, merged with a zip the
 * backend sends. A shared helper writes a client log to a temporary folder, points idea.log.path
 * at it and starts a frontend session around each test body.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.idea.assertLogsHiddenClass
import com.intellij.ide.logsUploader.LogProvider
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendAppSession
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.zip.ZipInputStream

class ClientLogsCollectionTest {
  /**
   * Reads each zip entry into a name-to-text map; the LinkedHashMap keeps entry order, and a
   * repeated name keeps its last content.
   */
  private fun entries(zip: ByteArray): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    ZipInputStream(ByteArrayInputStream(zip)).use { input ->
      while (true) {
        val entry = input.nextEntry ?: break
        result[entry.name] = input.readBytes().decodeToString()
      }
    }
    return result
  }

  private fun <T> withSession(logDir: Path, action: suspend (Protocol) -> T): T {
    Files.writeString(logDir.resolve("idea.log"), "client log")
    // Set before the application is created and the session starts, and cleared in finally, so
    // only this session sees the temporary log folder.
    System.setProperty("idea.log.path", logDir.toString())
    HostLauncher.createApplication()
    val lifetime = LifetimeDefinition()
    try {
      val protocol = Protocol("frontend", lifetime)
      FrontendAppSession(ClientId("frontend"), "frontend", protocol).initialize(lifetime)
      return runBlocking { action(protocol) }
    }
    finally {
      // Ending the lifetime closes the protocol and the session even when the body throws.
      lifetime.terminate()
      System.clearProperty("idea.log.path")
    }
  }

  @Test
  fun `the backend gets the client's zipped logs by asking for them and fetching the offered file`(@TempDir logDir: Path) {
    val zip = withSession(logDir) { protocol ->
      val model = protocol.codeWithMeDiagnosticsModel
      // getLog answers with a request naming the offered file; passing that request to fetchFile
      // gives the zip bytes.
      val request = model.getLog.startSuspending(Unit)!!
      model.fetchFile.startSuspending(request)
    }
    assertEquals(mapOf("client/idea.log" to "client log"), entries(zip))
  }

  @Test
  fun `the zipped-logs action adds the logs the backend sends`(@TempDir logDir: Path) {
    val backendZip = "backend logs".encodeToByteArray()
    val file: File = withSession(logDir) { protocol ->
      val model = protocol.codeWithMeDiagnosticsModel
      // The fake backend replies with the file's name and id only; the bytes go separately through
      // sendFile in a coroutine of the protocol's lifetime.
      model.getBackendLogs.set { _, _ ->
        val request = FileTransmissionRequest("backend.zip", UUID.randomUUID())
        protocol.lifetime.coroutineScope.launch { model.sendFile.startSuspending(FileTransmission(request, backendZip)) }
        RdTask.fromResult(LogFileData(request.name, request.uuid))
      }
      // the action as registered, on its first use
      val action = ActionManager.getInstance().getAction("ClientCollectZippedLogsWithRemoteAction") as ClientCollectZippedLogsWithRemoteAction
      action.collectLogs(null, true)!!
    }
    // Read before deletion: the zip must hold exactly two entries, the client log and the
    // backend's bytes under the name from the request.
    val content = entries(file.readBytes())
    file.delete()
    assertEquals("client log", content["client/idea.log"])
    assertEquals("backend logs", content["backend.zip"])
    assertEquals(2, content.size)
  }

  @Test
  fun `the client's registered log provider stops at its hidden strings`() {
    HostLauncher.createApplication()
    assertLogsHiddenClass(ThinClientLogProvider::class.java.name) { LogProvider.EP.extensionList }
  }
}
