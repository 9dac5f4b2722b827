// Stand-in for the host IDE's API (the IDE is not rebuilt): one tab of a tool window: a component and its name.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

open class Content(val component: JComponent?, var displayName: String?) : Disposable {
  override fun dispose() {}
}
