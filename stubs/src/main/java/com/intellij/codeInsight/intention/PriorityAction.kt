// Stand-in for the host IDE's API (the IDE is not rebuilt): an action that tells how high it stands in the menu.
package com.intellij.codeInsight.intention

interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}
