// Stand-in for the host IDE's API (the IDE is not rebuilt): the editor of a module's content entries.
package com.jetbrains.python.module

import com.intellij.openapi.roots.ContentEntry

open class PyContentEntriesEditor(val contentEntries: List<ContentEntry>)
