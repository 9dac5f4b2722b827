// Stand-in for the host IDE's API (the IDE is not rebuilt): a drop target that also takes drags from outside the IDE.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the IDE carries. */
  class EventInfo(val transferable: Transferable)
}
