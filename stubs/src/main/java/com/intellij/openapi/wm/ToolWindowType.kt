// Stand-in for the host IDE's API (the IDE is not rebuilt): how a tool window is placed.
package com.intellij.openapi.wm

enum class ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }
