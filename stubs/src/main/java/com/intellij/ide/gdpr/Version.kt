// Stand-in for the host IDE's agreement version (the IDE is not rebuilt): major.minor, written as "major.minor".
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  override fun toString() = "$major.$minor"
}
