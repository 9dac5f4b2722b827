// Stand-in for the host IDE's API (the IDE is not rebuilt): keeps the drag sources and drop targets of components.
package com.intellij.ide.dnd

import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

class DnDManager private constructor() {
  private val sources = ConcurrentHashMap<JComponent, DnDSource>()
  private val targets = ConcurrentHashMap<JComponent, DnDTarget>()

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  companion object {
    private val instance = DnDManager()
    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
