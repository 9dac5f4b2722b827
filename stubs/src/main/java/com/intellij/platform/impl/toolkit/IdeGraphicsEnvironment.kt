// Stand-in for the host IDE's API (the IDE is not rebuilt): the screens the IDE draws on; the stand-in has the screens of this machine
// (none when headless).
package com.intellij.platform.impl.toolkit

import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.Rectangle

class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds the middle of [bounds], or of the first screen it touches. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    val configurations = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
    return configurations.firstOrNull { it.bounds.contains(bounds.centerX, bounds.centerY) }
           ?: configurations.firstOrNull { it.bounds.intersects(bounds) }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()
    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}
