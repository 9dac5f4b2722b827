// Stand-in for the host IDE's API (the IDE is not rebuilt): the thread an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }
