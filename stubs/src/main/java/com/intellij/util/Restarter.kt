// Stand-in for the host IDE's API (the IDE is not rebuilt): remembers the arguments a restart passes on.
package com.intellij.util

object Restarter {
  @Volatile var mainAppArgs: List<String> = emptyList()
    private set
  @JvmStatic fun setMainAppArgs(args: List<String>) { mainAppArgs = args.toList() }
}
