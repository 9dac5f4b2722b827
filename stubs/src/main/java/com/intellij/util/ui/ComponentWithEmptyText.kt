// Stand-in for the host IDE's API (the IDE is not rebuilt): a component that shows a text while it is empty.
package com.intellij.util.ui

interface ComponentWithEmptyText {
  val emptyText: StatusText
}
