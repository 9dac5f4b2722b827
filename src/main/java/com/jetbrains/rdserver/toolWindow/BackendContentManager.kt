/*
 * Keeps a tool window's contents in list order and shows the selected one as the single child of
 * its panel. The first content added is selected. Removing the selected content selects the first
 * one left. Listeners hear of each addition and removal after the selection is updated.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The contents of a [BackendToolWindow]; its component shows the selected content, or the empty text when there is none.
 */
internal class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  /**
   * Copy-on-write lists let listeners add or remove contents while being notified.
   */
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  override val component: JComponent = ContentPanel()

  override var selectedContent: Content? = null
    private set

  override val contentCount: Int get() = contents.size

  override fun addContent(content: Content) {
    contents.add(content)
    // Later additions leave the current selection alone.
    if (selectedContent == null) select(content)
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content)) }
  }

  override fun removeContent(content: Content, dispose: Boolean): Boolean {
    if (!contents.remove(content)) return false
    // Removing the only content selects null, which leaves the panel empty.
    if (selectedContent == content) select(contents.firstOrNull())
    listeners.forEach { it.contentRemoved(ContentManagerEvent(this, content)) }
    // Disposal comes after the listeners, so they still see a live content.
    if (dispose) Disposer.dispose(content)
    return true
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  private fun select(content: Content?) {
    selectedContent = content
    // Swapping the panel's only child keeps exactly one content's component shown at a time.
    component.removeAll()
    content?.component?.let { component.add(it, BorderLayout.CENTER) }
    component.revalidate()
    component.repaint()
  }

  override fun dispose() {
    listeners.clear()
    // Contents are dropped but not disposed.
    contents.clear()
    select(null)
  }

  override fun toString() = "BackendContentManager(${toolWindow.id})"

  private class ContentPanel : JPanel(BorderLayout()), ComponentWithEmptyText {
    override val emptyText: StatusText = StatusText()
  }
}
