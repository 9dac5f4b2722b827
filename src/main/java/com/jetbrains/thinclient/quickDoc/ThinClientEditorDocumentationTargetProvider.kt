package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/**
 * Gives the documentation targets of the frontend's editors: the backend computes their documentation in a quick-doc
 * session that lasts until the next target asks for one, or until the project closes.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : Disposable {
  private val projectLifetime = LifetimeDefinition()
  private val sessionLifetimes = SequentialLifetimes(projectLifetime)

  /** A new lifetime for a quick-doc session; the previous session ends. */
  val nextLifetime: Lifetime
    get() = sessionLifetimes.next()

  /** The documentation target at [offset] of the editor [editorId]. */
  fun documentationTargets(editorId: TextControlId, offset: Int): List<DocumentationTarget> =
    listOf(ThinClientDocumentationTarget(this, editorId, offset))

  override fun dispose() {
    projectLifetime.terminate()
  }
}
