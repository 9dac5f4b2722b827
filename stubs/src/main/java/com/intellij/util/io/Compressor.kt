// Stand-in for the host IDE's API (the IDE is not rebuilt): writes archives entry by entry.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  protected abstract fun writeEntry(name: String, source: InputStream)

  fun addFile(entryName: String, content: ByteArray) = writeEntry(entryName, content.inputStream())

  fun addFile(entryName: String, file: Path) = Files.newInputStream(file).use { writeEntry(entryName, it) }

  /** Adds every file under [directory], named [prefix]/its relative path. */
  fun addDirectory(prefix: String, directory: Path) {
    Files.walk(directory).use { paths ->
      for (path in paths.filter { Files.isRegularFile(it) }.sorted().toList()) {
        val relative = directory.relativize(path).joinToString("/")
        addFile(if (prefix.isEmpty()) relative else "$prefix/$relative", path)
      }
    }
  }

  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(file.outputStream().buffered())

    override fun writeEntry(name: String, source: InputStream) {
      out.putNextEntry(ZipEntry(name))
      source.copyTo(out)
      out.closeEntry()
    }

    override fun close() = out.close()
  }
}
