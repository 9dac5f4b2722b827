@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.awt=ALL-UNNAMED
package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment
import java.awt.GraphicsEnvironment

/** Calls [action] when the screens change (added, removed, rescaled) while this lifetime lives. */
fun Lifetime.addDisplayChangeListener(action: () -> Unit) {
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val listener = object : DisplayChangedListener {
    override fun displayChanged() = action()
    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(listener)
  onTermination { environment.removeDisplayChangedListener(listener) }
}
