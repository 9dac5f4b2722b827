// Stand-in for the host IDE's API (the IDE is not rebuilt): the Swing component an editor paints in.
package com.intellij.openapi.editor.impl

import javax.swing.text.JTextComponent

open class EditorComponentImpl(val editor: EditorImpl) : JTextComponent()
