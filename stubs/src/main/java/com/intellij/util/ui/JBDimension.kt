// Stand-in for the host IDE's API (the IDE is not rebuilt): a size given unscaled and kept scaled to the screen.
package com.intellij.util.ui

import java.awt.Dimension

class JBDimension(width: Int, height: Int) : Dimension(JBUI.scale(width), JBUI.scale(height))
