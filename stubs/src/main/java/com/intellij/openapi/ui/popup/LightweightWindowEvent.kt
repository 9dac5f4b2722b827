// Stand-in for the host IDE's API (the IDE is not rebuilt): a popup or balloon opened or closed; [isOk] tells how it was closed.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent @JvmOverloads constructor(val source: Any, val isOk: Boolean = false)
