// Stand-in for the host IDE's API (the IDE is not rebuilt): something the user can navigate to.
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean) {}
  fun canNavigate(): Boolean = false
}
