// Stand-in for the remoting library's UI helpers (not served by a registry): shortcuts as text.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

/** Each key stroke of the set as text, e.g. "ctrl pressed ENTER". */
fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes.map { it.toString() }
