// Stand-in for the host IDE's API (the IDE is not rebuilt): actions registered by id (the descriptor's
// <action> entries are registered by the host's launcher).
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

open class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  private val declared = ConcurrentHashMap<String, () -> AnAction>()

  fun getAction(id: String): AnAction? = actions[id] ?: declared.remove(id)?.let { create -> create().also { actions[id] = it } }

  /** An action named in the descriptor; it is created when first asked for. */
  fun declareAction(id: String, create: () -> AnAction) { declared[id] = create }
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
  fun registerAction(id: String, action: AnAction) { actions[id] = action }
  fun unregisterAction(id: String) { actions.remove(id) }

  companion object {
    private val instance = ActionManager()
    @JvmStatic fun getInstance(): ActionManager = instance
  }
}
