// Stand-in for the host IDE's API (the IDE is not rebuilt): the result of a command line.
package com.intellij.ide

open class CliResult(private val exitCode: Int, private val message: String?) {
  fun exitCode(): Int = exitCode
  fun message(): String? = message
  override fun toString() = "CliResult(exitCode=$exitCode, message=$message)"

  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}
