// Stand-in for the host IDE's API (the IDE is not rebuilt): a separator between actions in a menu; it does nothing.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
