// Stand-in for the host IDE's API (the IDE is not rebuilt): a condition a read action waits for.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    /** All documents of [project] are committed; the stand-in commits documents at once, so it always holds. */
    @JvmStatic
    fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): ReadConstraint = ReadConstraint { true }
  }
}
