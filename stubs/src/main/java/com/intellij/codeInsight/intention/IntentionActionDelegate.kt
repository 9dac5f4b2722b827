// Stand-in for the host IDE's API (the IDE is not rebuilt): an intention action that wraps another one.
package com.intellij.codeInsight.intention

interface IntentionActionDelegate : IntentionAction {
  val delegate: IntentionAction

  companion object {
    /** The innermost action of a chain of wrappers. */
    @JvmStatic
    fun unwrap(action: IntentionAction): IntentionAction {
      var current = action
      while (current is IntentionActionDelegate) current = current.delegate
      return current
    }
  }
}
