// Stand-in for the host IDE's API (the IDE is not rebuilt): how a tool window shows several contents.
package com.intellij.openapi.wm

enum class ToolWindowContentUiType { TABBED, COMBO }
