// Stand-in for the host IDE's API (the IDE is not rebuilt): a filter that also runs a heavy pass over the whole text.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document

interface FilterMixin {
  fun shouldRunHeavy(): Boolean
  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit)
}
