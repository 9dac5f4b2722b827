/*
 * Checks that asking for the states of a client's editors fails with a LinkageError once the code
 * reaches a class that cannot initialize.
 */
package com.jetbrains.rdserver.editors

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class BackendEditorHostTest {
  @Test
  fun `the client's request for its editors' states stops at the file's hidden strings`() {
    // A guest session that is not the controller, on a protocol whose lifetime never ends.
    val session = RemoteAppSessionImpl(ClientId("guest-3"), "guest-3", Protocol("test", Lifetime.Eternal), isController = false)
    val id = TextControlId(RdDocumentId("doc-1"), "editor-1")

    // LinkageError covers both the first failure, ExceptionInInitializerError, and the
    // NoClassDefFoundError raised if the class was already tried in this JVM.
    assertThrows(LinkageError::class.java) { runBlocking { getEditorStates(session, listOf(id)) } }
  }
}
