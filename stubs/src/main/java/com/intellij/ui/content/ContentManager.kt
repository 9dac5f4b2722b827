// Stand-in for the host IDE's API (the IDE is not rebuilt): the contents (tabs) of a tool window, one selected.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

interface ContentManager : Disposable {
  val component: JComponent
  val selectedContent: Content?
  val contentCount: Int
  fun addContent(content: Content)
  fun removeContent(content: Content, dispose: Boolean): Boolean
  fun addContentManagerListener(listener: ContentManagerListener)
}
