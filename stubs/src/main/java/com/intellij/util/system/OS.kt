// Stand-in for the host IDE's API (the IDE is not rebuilt): the operating system this JVM runs on.
package com.intellij.util.system

enum class OS {
  Windows, macOS, Linux, Other;

  companion object {
    @JvmField
    val CURRENT: OS = System.getProperty("os.name").orEmpty().lowercase().let {
      when {
        it.startsWith("windows") -> Windows
        it.startsWith("mac") -> macOS
        it.startsWith("linux") -> Linux
        else -> Other
      }
    }
  }
}
