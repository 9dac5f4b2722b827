// Stand-in for the host IDE's API (the IDE is not rebuilt): a scroll pane.
package com.intellij.ui.components

import java.awt.Component
import javax.swing.JScrollPane

open class JBScrollPane @JvmOverloads constructor(view: Component? = null) : JScrollPane(view)
