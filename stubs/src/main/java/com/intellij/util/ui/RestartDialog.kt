// Stand-in for the host IDE's API (the IDE is not rebuilt): tells the user that the IDE must restart.
package com.intellij.util.ui

interface RestartDialog {
  fun showRestartRequired()
}
