package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.WeakHashMap

private val sessionFileIds = WeakHashMap<ClientAppSession, MutableMap<VirtualFile, RdFileId>>()

/** The id of this file in the client's [session]; a file gets the next free id when it is first bound. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = synchronized(sessionFileIds) {
  val ids = sessionFileIds.getOrPut(session) { HashMap() }
  ids.getOrPut(this) { RdFileId(ids.size + 1) }
}
