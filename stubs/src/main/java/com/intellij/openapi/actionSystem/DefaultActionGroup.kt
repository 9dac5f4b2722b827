// Stand-in for the host IDE's API (the IDE is not rebuilt): a group with a mutable list of children.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup(text: String? = null) : ActionGroup(text) {
  private val children = java.util.concurrent.CopyOnWriteArrayList<AnAction>()

  constructor(vararg actions: AnAction) : this(null as String?) { children.addAll(actions) }

  fun add(action: AnAction) { children.add(action) }
  fun remove(action: AnAction) { children.remove(action) }
  fun removeAll() { children.clear() }
  fun addAll(vararg actions: AnAction) { children.addAll(actions) }
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
}
