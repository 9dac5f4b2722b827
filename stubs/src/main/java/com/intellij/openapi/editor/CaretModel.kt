// Stand-in for the host IDE's API (the IDE is not rebuilt): where the caret of an editor stands.
package com.intellij.openapi.editor

interface CaretModel {
  val offset: Int
  fun moveToOffset(offset: Int)
}
