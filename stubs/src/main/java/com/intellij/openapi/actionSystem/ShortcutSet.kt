// Stand-in for the host IDE's API (the IDE is not rebuilt): the key strokes that invoke something.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

interface ShortcutSet {
  val keyStrokes: List<KeyStroke>
}
