// Stand-in for the remoting library's UI DSL (not served by a registry): behaviour added to a control (key strokes, double clicks).
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeCustomShortcut
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime

private fun BeControl.behavior(): BeBehaviorControl = this as? BeBehaviorControl ?: BeBehaviorControl(this)

/** Runs [action] when the client reports one of the key strokes of [shortcuts] in this control. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcuts: ShortcutSet, consume: Boolean, action: () -> Unit): BeBehaviorControl =
  behavior().apply {
    for (keyStroke in shortcuts.getStringPresentation()) {
      val shortcut = BeCustomShortcut(keyStroke, consume)
      shortcut.pressed.advise(lifetime) { action() }
      customShortcuts.add(shortcut)
    }
  }

/** Runs [action] when the client reports a double click on this control. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeBehaviorControl =
  behavior().apply { doubleClick.advise(lifetime) { action() } }
