// Stand-in for the host IDE's API (the IDE is not rebuilt): the frame around a tool window's content.
package com.intellij.openapi.wm.impl

import java.awt.BorderLayout
import javax.swing.JPanel

abstract class InternalDecorator : JPanel(BorderLayout())
