// Stand-in for the host IDE's API (the IDE is not rebuilt): an action holding child actions.
package com.intellij.openapi.actionSystem

abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  /** Lets the group reorder the children that are visible after their update. */
  open fun postProcessVisibleChildren(visibleChildren: List<AnAction>): List<AnAction> = visibleChildren

  override fun actionPerformed(e: AnActionEvent) {}
}
