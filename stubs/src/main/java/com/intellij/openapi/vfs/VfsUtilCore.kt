// Stand-in for the host IDE's API (the IDE is not rebuilt): URL and path conversions of the virtual file system.
package com.intellij.openapi.vfs

object VfsUtilCore {
  /** "file:///a/b" gives "/a/b"; a string without a protocol is returned as it is. */
  @JvmStatic
  fun urlToPath(url: String): String {
    val at = url.indexOf("://")
    return if (at < 0) url else url.substring(at + 3)
  }

  @JvmStatic
  fun pathToUrl(path: String): String = "file://$path"
}
