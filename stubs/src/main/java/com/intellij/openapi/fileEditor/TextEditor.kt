// Stand-in for the host IDE's API (the IDE is not rebuilt): a file editor that shows the file's text in an editor.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

interface TextEditor : FileEditor {
  val editor: Editor
}
