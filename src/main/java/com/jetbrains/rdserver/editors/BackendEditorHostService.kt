package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

// The class BackendEditorHost (its file BackendEditorHost.kt holds the client's editor-state request).

/**
 * The editors the client of [session] has open on the server, each bound to its id by a [BackendEditorSynchronizer].
 */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  /** Binds the server's [editor] to the client's editor [id] for as long as [lifetime] lasts. */
  fun bindEditor(lifetime: Lifetime, id: TextControlId, editor: Editor): BackendEditorSynchronizer {
    val synchronizer = BackendEditorSynchronizer(session, id, editor)
    synchronizers[id] = synchronizer
    editor.putUserData(SYNCHRONIZER_KEY, synchronizer)
    lifetime.onTermination {
      synchronizers.remove(id, synchronizer)
      if (editor.getUserData(SYNCHRONIZER_KEY) === synchronizer) editor.putUserData(SYNCHRONIZER_KEY, null)
    }
    return synchronizer
  }

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  /** The server's editor for the client's editor [id], unless it is closed. */
  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = tryGetSynchronizer(id)?.editor?.takeUnless { it.isDisposed }

  override fun toString() = "BackendEditorHost(${session.clientId})"

  companion object {
    private val SYNCHRONIZER_KEY = Key.create<BackendEditorSynchronizer>("backend.editor.synchronizer")

    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    @JvmStatic
    fun getSynchronizer(editor: Editor): BackendEditorSynchronizer? = editor.getUserData(SYNCHRONIZER_KEY)

    @JvmStatic
    fun getTextControlId(editor: Editor): TextControlId? = getSynchronizer(editor)?.textControlId
  }
}

/** The client's id of this server editor, when a client's editor is bound to it. */
fun Editor.getTextControlId(): TextControlId? = BackendEditorHost.getTextControlId(this)
