// Stand-in for the host IDE's API (the IDE is not rebuilt): the new-UI switch and the icon manager.
package com.intellij.ui

object NewUiValue {
  @Volatile private var override: Boolean? = null
  val isEnabled: Boolean get() = override ?: true
  @JvmStatic fun overrideNewUiForOneRemDevSession(value: Boolean) { override = value }
}

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.isEnabled
}

object IconManager {
  @Volatile var isActive: Boolean = false
    private set
  @JvmStatic fun activate(@Suppress("UNUSED_PARAMETER") impl: Any?) { isActive = true }
}
