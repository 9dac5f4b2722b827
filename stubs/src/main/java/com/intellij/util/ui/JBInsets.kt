// Stand-in for the host IDE's API (the IDE is not rebuilt): insets given in unscaled pixels and kept scaled.
package com.intellij.util.ui

import java.awt.Insets

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) :
  Insets(JBUI.scale(top), JBUI.scale(left), JBUI.scale(bottom), JBUI.scale(right))
