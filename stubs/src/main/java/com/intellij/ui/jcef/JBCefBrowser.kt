// Stand-in for the host IDE's API (the IDE is not rebuilt): an embedded browser and the panel it is shown in.
package com.intellij.ui.jcef

import javax.swing.JPanel

open class JBCefBrowser {
  val component: MyPanel = MyPanel()

  class MyPanel : JPanel()
}
