package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

/** Reads the fingerprints files: JSON lists of the fingerprints of sessions. */
class FingerprintJsonManager {
  /** The host's file of the fingerprints of the sessions it served. */
  val projectFingerprintFilePath: Path
    get() = PathManager.getSystemDir().resolve("cwm").resolve("fingerprints.json")

  /** The fingerprints kept in [path]; a missing file holds none and is created empty when [createIfMissing]. */
  fun getFingerprints(path: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(path)) {
      if (createIfMissing) {
        Files.createDirectories(path.parent)
        Files.writeString(path, json.encodeToString(serializer, emptyList()))
      }
      return emptyList()
    }
    return json.decodeFromString(serializer, Files.readString(path))
  }

  /** Adds [fingerprint] to the fingerprints file of the client's current session log folder. */
  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val path = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val fingerprints = getFingerprints(path, true)
    if (fingerprint !in fingerprints) {
      Files.writeString(path, json.encodeToString(serializer, fingerprints + fingerprint))
    }
  }

  companion object {
    /** The name of the fingerprints file in a client's session log folder. */
    const val SESSIONS_JSON: String = "sessions.json"

    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(Fingerprint.serializer())
  }
}
