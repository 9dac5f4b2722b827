// Stand-in for the host IDE's API (the IDE is not rebuilt): a component that things are dragged from.
package com.intellij.ide.dnd

interface DnDSource {
  /** The object dragged from the component, or null when nothing can be dragged now. */
  fun startDragging(): Any?
}
