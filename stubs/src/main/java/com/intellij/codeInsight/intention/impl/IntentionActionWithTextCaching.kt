// Stand-in for the host IDE's API (the IDE is not rebuilt): an intention action in a menu, with its sub-actions and the offset of its fix.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet

class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  companion object {
    /** The shortcut of the intention: its own, when it has one. */
    @JvmStatic
    fun getShortcutSet(action: IntentionAction): ShortcutSet? = action as? ShortcutSet
  }
}
