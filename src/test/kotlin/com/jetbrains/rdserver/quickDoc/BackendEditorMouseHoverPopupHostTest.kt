/*
 * Tests the quick-documentation sessions of BackendEditorMouseHoverPopupHost against stub
 * documentation. A provider reports the List symbol for caret offsets 4 to 7, and a link handler
 * resolves only the url "Collection". A PSI file is attached to a plain editor's document. Setting
 * up the host's endpoints fails inside its coroutine scope; the scope's exception handler collects
 * that failure instead of letting it escape, and getQuickDocSession still works afterwards. Both
 * extensions are registered for the test and removed in finally, so they do not stay registered
 * after it.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.HostLauncher
import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendEditorMouseHoverPopupHostTest {
  /** A symbol documented by [html]; its documentation links by name to other symbols. */
  private class Symbol(val name: String, val html: String) : DocumentationTarget, Pointer<Symbol> {
    override fun createPointer(): Pointer<out DocumentationTarget> = this
    override fun dereference(): Symbol = this
    /**
     * The documentation is produced asynchronously but holds only the fixed html, so the host's
     * info for a symbol carries that html unchanged.
     */
    override fun computeDocumentation(): DocumentationResult = DocumentationResult.asyncDocumentation { DocumentationResult.documentation(html) }
    override fun computePresentation(): TargetPresentation = object : TargetPresentation {
      override val backgroundColor = null
      override val icon = null
      override val presentableText: String get() = name
      override val presentableTextAttributes: TextAttributes? = null
      override val containerText = null
      override val containerTextAttributes: TextAttributes? = null
      // The location text is "lib." followed by the name. The assertions expect the host to put it
      // first in QuickDocElementInfo, so List shows as lib.List.
      override val locationText: String get() = "lib.$name"
      override val locationIcon = null
    }
  }

  @Test
  fun `quick documentation of the element under the caret, and of the element a link in it leads to`() {
    HostLauncher.createApplication()
    val project = Project("quickDoc", null)
    val appSession = RemoteAppSessionImpl(ClientId("guest-2"), "guest-2", Protocol("test", Lifetime.Eternal), isController = false)
    val session = object : ServiceContainer(), ClientProjectSession {
      override val project: Project get() = project
      override val appSession get() = appSession
    }
    val list = Symbol("List", "<p>An ordered collection, see <a href='Collection'>Collection</a></p>")
    val collection = Symbol("Collection", "<p>A group of elements</p>")
    val provider = object : DocumentationTargetProvider {
      // In "val List = listOf()", offsets 4..7 cover the word List (v=0, a=1, l=2, space=3, L=4 to
      // t=7). Any other offset has no target.
      override fun documentationTargets(file: PsiFile, offset: Int) = if (offset in 4..7) listOf(list) else emptyList()
    }
    val linkHandler = object : DocumentationLinkHandler {
      // takeIf returns collection only for the exact url "Collection" and null otherwise, which is
      // why "Missing" resolves to nothing.
      override fun resolveLink(target: DocumentationTarget, url: String) = collection.takeIf { url == "Collection" }
    }
    val editor = EditorImpl("val List = listOf()")
    // The editor's document gets a minimal PsiFile so that the provider, which takes a PsiFile,
    // can be consulted. Its virtualFile throws, so any path that reads it fails the test.
    PsiDocumentManager.getInstance(project).setPsiFile(editor.document, object : PsiFile {
      override val containingDirectory: PsiDirectory? = null
      override val virtualFile get() = error("not used")
      override val project: Project get() = project
      override val containingFile: PsiFile get() = this
      override fun delete() {}
    })
    DocumentationTargetProvider.EP_NAME.registerExtension(provider)
    DocumentationLinkHandler.EP_NAME.registerExtension(linkHandler)
    val failures = ArrayList<Throwable>()
    try {
      // Dispatchers.Unconfined runs the launched setup at once on this thread, so its failure is
      // already recorded when the next line checks. SupervisorJob keeps that failure from
      // cancelling the scope.
      val host = BackendEditorMouseHoverPopupHost(session, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failures.add(e) }))
      // setting up the endpoints stops at the file's hidden strings
      assertTrue(failures.single() is LinkageError)

      val editorId = TextControlId(RdDocumentId("doc-1"), "editor-1")
      // Offset 0 falls on "val", outside 4..7, so no session is made.
      assertNull(host.getQuickDocSession(editor, editorId, 0))
      val quickDoc = host.getQuickDocSession(editor, editorId, 5)!!
      assertEquals(QuickDocElementInfo("lib.List", null, list.html), quickDoc.initialInfo)

      // startSuspending suspends until the client-side call resolves the link through the
      // registered handler and returns the target's info.
      val linked = runBlocking { quickDoc.fetchInfoByLink.startSuspending("Collection") }
      assertEquals(QuickDocElementInfo("lib.Collection", null, collection.html), linked)
      assertNull(runBlocking { quickDoc.fetchInfoByLink.startSuspending("Missing") })
    }
    finally {
      DocumentationTargetProvider.EP_NAME.unregisterExtension(provider)
      DocumentationLinkHandler.EP_NAME.unregisterExtension(linkHandler)
    }
  }
}
