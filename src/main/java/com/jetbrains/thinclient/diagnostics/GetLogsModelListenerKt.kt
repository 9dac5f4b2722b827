/*
 * Wires the frontend's diagnostics model when an app session starts: a log request collects client
 * logs and answers with a one-time file offer, the backend fetches offered bytes by uuid, and sent
 * files are parked until awaited. Offered files are deleted once fetched or when the session ends.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

private val logger: Logger = logger<GetLogsModelListener>()

/**
 * The frontend's side of the diagnostics model: offers the client's zipped logs when the backend asks for them,
 * hands out the content of an offered file and receives the files the backend sends.
 */
class GetLogsModelListener : ClientSessionListener {
  // Offered files not yet fetched, keyed by random UUIDs.
  private val offeredFiles = ConcurrentHashMap<UUID, File>()

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val model = session.protocol.codeWithMeDiagnosticsModel
    // Returns a pending task at once; the coroutine sets null when no log file exists and turns
    // any failure into a task fault.
    model.getLog.set { _, _ ->
      RdTask<FileTransmissionRequest?>().also { task ->
        lifetime.coroutineScope.launch {
          try {
            task.set(collectLogsFromClient(null, false)?.let { offer(it) })
          }
          catch (e: Throwable) {
            logger.warn("Client logs could not be collected", e)
            task.setFault(e)
          }
        }
      }
    }
    model.fetchFile.set { request: FileTransmissionRequest ->
      val file = offeredFiles.remove(request.uuid) ?: throw IllegalArgumentException("No file is offered as ${request.name}")
      file.readBytes().also { file.delete() }
    }
    model.sendFile.set { transmission ->
      receivedFile(transmission.request.uuid).complete(transmission.content)
      Unit
    }
    lifetime.onTermination {
      // Deletes files offered but never fetched.
      offeredFiles.values.forEach { it.delete() }
      offeredFiles.clear()
    }
  }

  private fun offer(file: File): FileTransmissionRequest =
    FileTransmissionRequest(file.name, UUID.randomUUID()).also { offeredFiles[it.uuid] = file }

  companion object {
    private val receivedFiles = ConcurrentHashMap<UUID, CompletableDeferred<ByteArray>>()

    private fun receivedFile(uuid: UUID): CompletableDeferred<ByteArray> = receivedFiles.computeIfAbsent(uuid) { CompletableDeferred() }

    /** The content of the file the backend sends under [uuid], when it has arrived. */
    suspend fun awaitFile(uuid: UUID): ByteArray = try {
      receivedFile(uuid).await()
    }
    finally {
      // Runs whether the await completes, fails or is cancelled.
      receivedFiles.remove(uuid)
    }
  }
}
