// Stand-in for the host IDE's API (the IDE is not rebuilt): a console: output shown in an editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JPanel

open class ConsoleViewImpl(open val editor: Editor?) : JPanel()
