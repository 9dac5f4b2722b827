package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** The documents the client of [session] has open, each bound to its id by a synchronizer. */
class BackendDocumentHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()

  /** Binds [document] to the client's document [id] for as long as [lifetime] lasts. */
  fun bindDocument(lifetime: Lifetime, id: RdDocumentId, document: Document): PatchEngineDocumentSynchronizer {
    val synchronizer = PatchEngineDocumentSynchronizer(session.getEngine(), id, document)
    synchronizers[id] = synchronizer
    lifetime.onTermination { synchronizers.remove(id, synchronizer) }
    return synchronizer
  }

  fun tryGetSynchronizer(id: RdDocumentId): PatchEngineDocumentSynchronizer? = synchronizers[id]

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

/** The synchronizer of the document with this id in the client's [session], if the document is bound. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).tryGetSynchronizer(this)
