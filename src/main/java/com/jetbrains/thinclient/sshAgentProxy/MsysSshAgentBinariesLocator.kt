package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Path

/** Finds the directory of the MSYS ssh programs (`ssh-agent.exe`, `ssh-add.exe`) that Git for Windows brings. */
internal object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val fromPath = System.getenv("PATH").orEmpty().split(File.pathSeparator).mapNotNull { directory ->
      // <Git>\cmd\git.exe or <Git>\bin\git.exe: the programs are in <Git>\usr\bin
      runCatching { Path.of(directory, "git.exe") }.getOrNull()?.takeIf { Files.isRegularFile(it) }?.parent?.parent?.resolve("usr")?.resolve("bin")
    }
    val installed = listOf("ProgramW6432", "ProgramFiles", "ProgramFiles(x86)").mapNotNull { variable ->
      System.getenv(variable)?.let { Path.of(it, "Git", "usr", "bin") }
    }
    return (fromPath + installed).firstOrNull { Files.isRegularFile(it.resolve("ssh-agent.exe")) }
           ?: throw FileNotFoundException("ssh-agent.exe of Git for Windows is not found")
  }
}
