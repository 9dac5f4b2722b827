// Stand-in for the host IDE's API (the IDE is not rebuilt): a drag over or drop onto a component, with what is dragged.
package com.intellij.ide.dnd

import java.awt.Point

class DnDEvent(val attachedObject: Any, val point: Point, val isCopy: Boolean) {
  var isDropPossible: Boolean = false
}
