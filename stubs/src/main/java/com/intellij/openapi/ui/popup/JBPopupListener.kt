// Stand-in for the host IDE's API (the IDE is not rebuilt): hears a popup or balloon open and close.
package com.intellij.openapi.ui.popup

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}
