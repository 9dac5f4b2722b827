// Stand-in for the host IDE's API (the IDE is not rebuilt): the text an empty component shows.
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}
