// Stand-in for the host IDE's API (the IDE is not rebuilt): the hints shown over editors. The stand-in
// shows no hints, so there is none to hide.
package com.intellij.codeInsight.hint

class HintManager private constructor() {
  fun hideAllHints() {}

  companion object {
    private val instance = HintManager()
    @JvmStatic fun getInstance(): HintManager = instance
  }
}
