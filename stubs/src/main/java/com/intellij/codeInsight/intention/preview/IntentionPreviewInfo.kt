// Stand-in for the host IDE's API (the IDE is not rebuilt): what the preview of an intention shows.
package com.intellij.codeInsight.intention.preview

sealed class IntentionPreviewInfo {
  /** No preview. */
  object Empty : IntentionPreviewInfo()

  /** A preview as HTML text. */
  data class Html(val content: String) : IntentionPreviewInfo()
}
