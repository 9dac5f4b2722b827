package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * The diagnostics of one client's session: answers the client's requests for the host's fingerprints and logs,
 * asks the client for its log and moves files between the two sides.
 */
class BackendDiagnosticsHost(private val session: ClientAppSession) : FileTransmissionService {
  private val protocol = session.getProtocol()
  private val model = protocol.codeWithMeDiagnosticsModel

  init {
    model.getFingerprints.set { _, _ -> RdTask.fromResult(getFingerprints()) }
    model.getBackendLogs.set { _, projectId ->
      RdTask<LogFileData?>().also { task ->
        protocol.lifetime.coroutineScope.launch {
          try {
            task.set(getLogsFromBackend(projectId, session))
          }
          catch (e: Throwable) {
            task.setFault(e)
          }
        }
      }
    }
  }

  /** Asks the client to offer its log; null when it has none. */
  suspend fun getLog(): FileTransmissionRequest? = model.getLog.startSuspending(Unit)

  /** The content of the file the client offered under [request]. */
  suspend fun fetchFile(request: FileTransmissionRequest): ByteArray = model.fetchFile.startSuspending(request)

  override fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    val result = CompletableFuture<Unit>()
    protocol.lifetime.coroutineScope.launch {
      try {
        result.complete(model.sendFile.startSuspending(FileTransmission(request, file.readBytes())))
      }
      catch (e: Throwable) {
        result.completeExceptionally(e)
      }
    }
    return result
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service<BackendDiagnosticsHost>()
  }
}
