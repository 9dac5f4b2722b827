// Stand-in for the host IDE's API (the IDE is not rebuilt): hears contents added to and removed from a content manager.
package com.intellij.ui.content

interface ContentManagerListener {
  fun contentAdded(event: ContentManagerEvent) {}
  fun contentRemoved(event: ContentManagerEvent) {}
}

class ContentManagerEvent(val source: ContentManager, val content: Content)
