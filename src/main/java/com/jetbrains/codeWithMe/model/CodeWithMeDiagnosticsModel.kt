package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId

/**
 * Protocol model of diagnostics: the client asks the host for its fingerprints and logs; the host asks the client
 * for its log, fetches a file the other side offered and sends files to it.
 */
class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, FingerprintsData>()
  val getBackendLogs = RdCall<RdProjectId?, LogFileData?>()
  val getLog = RdCall<Unit, FileTransmissionRequest?>()
  val fetchFile = RdCall<FileTransmissionRequest, ByteArray>()
  val sendFile = RdCall<FileTransmission, Unit>()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
