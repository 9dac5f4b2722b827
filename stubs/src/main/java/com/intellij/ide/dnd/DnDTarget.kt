// Stand-in for the host IDE's API (the IDE is not rebuilt): a component that things are dropped onto.
package com.intellij.ide.dnd

interface DnDTarget {
  /** Tells whether the drag of [event] may drop here, setting [DnDEvent.isDropPossible]. */
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}
