// Stand-in for the host IDE's API (the IDE is not rebuilt): in-place renaming; whether its balloon shows without a screen.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @Volatile var showBalloonInHeadlessMode: Boolean = false
    private set

  @JvmStatic
  fun setShowBalloonInHeadlessMode(show: Boolean) {
    showBalloonInHeadlessMode = show
  }
}
