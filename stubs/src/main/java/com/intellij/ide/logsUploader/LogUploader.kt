// Stand-in for the host IDE's log uploader (the IDE is not rebuilt): sends a file to the upload server named by
// the setting `idea.logs.upload.url` (a server on this machine) and gives back the id the server answers.
package com.intellij.ide.logsUploader

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

object LogUploader {
  const val UPLOAD_URL_PROPERTY = "idea.logs.upload.url"

  @JvmStatic
  fun uploadFile(file: Path): String {
    val url = System.getProperty(UPLOAD_URL_PROPERTY) ?: throw IOException("No log upload server is set ($UPLOAD_URL_PROPERTY)")
    val connection = URI(url).resolve(file.fileName.toString()).toURL().openConnection() as HttpURLConnection
    try {
      connection.requestMethod = "POST"
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/octet-stream")
      connection.outputStream.use { Files.copy(file, it) }
      if (connection.responseCode != HttpURLConnection.HTTP_OK) {
        throw IOException("Log upload failed: HTTP ${connection.responseCode}")
      }
      return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8).trim() }
    }
    finally {
      connection.disconnect()
    }
  }
}
