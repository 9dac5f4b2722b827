package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

/** Sends files to the other side of a session. */
interface FileTransmissionService {
  /** Sends the content of [file] under [request]; completes when the other side has it. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit>
}
