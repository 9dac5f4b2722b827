// Stand-in for the host IDE's API (the IDE is not rebuilt): copies one archive into another.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

/** Adds every file entry of the zip archive [zip] to this archive, named [prefix]/its name. */
fun Compressor.Zip.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { source ->
    for (entry in source.entries().asSequence().filter { !it.isDirectory }) {
      addFile("$prefix/${entry.name}", source.getInputStream(entry).use { it.readBytes() })
    }
  }
}
