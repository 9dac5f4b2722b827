// Stand-in for the host IDE's API (the IDE is not rebuilt): a plug-in's extra log files for a logs archive.
package com.intellij.ide.logsUploader

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  /** Files to add to the archive, grouped in named entries (folders of the archive; "" for its root). */
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)

  companion object {
    @JvmField val EP: ExtensionPointName<LogProvider> = ExtensionPointName("com.intellij.logProvider")
  }
}
