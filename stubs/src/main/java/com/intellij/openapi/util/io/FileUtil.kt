// Stand-in for the host IDE's API (the IDE is not rebuilt): file helpers.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  /** A new empty file in the temp folder, named [prefix], a unique part and [suffix]. */
  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File {
    val file = File.createTempFile(prefix.padEnd(3, '_'), suffix)
    if (deleteOnExit) file.deleteOnExit()
    return file
  }

  /** [name] with every character that is not allowed in a file name replaced by '_'. */
  @JvmStatic
  fun sanitizeFileName(name: String): String =
    name.map { if (it.isLetterOrDigit() || it in "-_.() " ) it else '_' }.joinToString("")
}
