// Stand-in for the host IDE's API (the IDE is not rebuilt): something that has an icon.
package com.intellij.openapi.util

import javax.swing.Icon

interface Iconable {
  fun getIcon(flags: Int): Icon?
}
