// Stand-in for the host IDE's API (the IDE is not rebuilt): a user action.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  abstract fun actionPerformed(e: AnActionEvent)
}
