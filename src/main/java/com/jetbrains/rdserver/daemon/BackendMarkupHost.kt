/*
 * Records, for one client session, which markup contributor serves each document-and-project pair
 * and each editor. Registering puts the contributor in a concurrent map and removes it when the
 * given lifetime terminates. getContributor returns null when nothing is registered.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The markup contributors of the client of [session]: one per document and project, and one per editor. */
class BackendMarkupHost(private val session: ClientAppSession) {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun registerContributor(lifetime: Lifetime, document: Document, project: Project, contributor: BackendMarkupContributor) {
    // Keying on the pair lets the same document have separate contributors in different projects.
    val key = document to project
    documentContributors[key] = contributor
    // The two-argument remove drops the entry only if it still holds this contributor, so a later
    // registration for the same key survives the end of an earlier lifetime.
    lifetime.onTermination { documentContributors.remove(key, contributor) }
  }

  fun registerContributor(lifetime: Lifetime, editor: Editor, contributor: BackendMarkupContributor) {
    editorContributors[editor] = contributor
    // Same rule as for documents: a newer contributor for this editor is not removed when an older
    // lifetime ends.
    lifetime.onTermination { editorContributors.remove(editor, contributor) }
  }

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  override fun toString() = "BackendMarkupHost(${session.clientId})"

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
