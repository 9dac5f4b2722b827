// Stand-in for the host IDE's API (the IDE is not rebuilt): a user action.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  abstract fun actionPerformed(e: AnActionEvent)

  /** Runs this action when a key stroke of [shortcutSet] is pressed while [component] has the focus. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    val actionKey = "action.${System.identityHashCode(this)}"
    shortcutSet.keyStrokes.forEach { component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(it, actionKey) }
    component.actionMap.put(actionKey, object : javax.swing.AbstractAction() {
      override fun actionPerformed(event: java.awt.event.ActionEvent) {
        val e = AnActionEvent("keyboard shortcut", templatePresentation.clone(),
                              com.intellij.ide.DataManager.getInstance().getDataContext(component))
        update(e)
        if (e.presentation.isEnabled) actionPerformed(e)
      }
    })
  }
}
