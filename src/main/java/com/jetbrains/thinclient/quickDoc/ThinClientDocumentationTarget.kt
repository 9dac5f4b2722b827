/*
 * Shows quick documentation in the thin client by asking the backend, over the protocol model, to
 * start a quick-doc session for an editor offset, then rendering the description HTML it returns.
 * The session is requested lazily and cached in a deferred, so all callers share one request.
 * Element info comes either from the constructor or from the session's initial info. Presentation
 * reads its location from that same info, so it stays empty until the session arrives. Link
 * resolution reuses the session to fetch new info and wraps it in a fresh target that shares the
 * lifetime and session.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Targets built from a link get all three initial values, so they never start a session or take a
 * lifetime of their own.
 */
internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
  ) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Only evaluated when initialLifetime is null; after the first read, every read returns the same
   * lifetime.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  /**
   * Written by the session coroutine on an IO thread and read by the presentation getters.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  val lifetime get() = initialLifetime ?: newLifetime

  /**
   * Returning itself means dereferencing yields the same instance, keeping its cached session.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this
  override fun dereference(): ThinClientDocumentationTarget = this

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A terminated lifetime yields null before any backend request is started.
    if (lifetime.isNotAlive) return null

    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  /**
   * LAZY start means no request is sent until the first await, and later awaits return the same
   * session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    val session = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
    computedQuickDocInfo = session?.initialInfo
    session
  }

  override fun computePresentation(): TargetPresentation = object : TargetPresentation {
    override val backgroundColor: Color? get() = null
    override val icon: Icon? get() = null
    override val presentableText: String get() = PlatformFrontendSplitBundle.message("")
    override val presentableTextAttributes: TextAttributes? get() = null
    override val containerText: String? get() = null
    override val containerTextAttributes: TextAttributes? get() = null
    // Null until the session completes, unless info was supplied at construction.
    override val locationText: String? get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText
    override val locationIcon get() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()

  }

  override fun computeDocumentation() = DocumentationResult.asyncDocumentation {
    // Null when the lifetime is dead, no session was returned, or it has no initial info.
    val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
    // Info without description HTML yields no documentation rather than an empty page.
    val highlightedDescriptionHtml = info.descriptionHtml?.let { RichTextHtmlUtils.highlightAttributedParts(it) } ?: return@asyncDocumentation null

    DocumentationResult.documentation(highlightedDescriptionHtml)
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    // a new target is created for the session and the info fetched for the link
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // Passing lifetime and session lets the linked target reuse them instead of opening another
    // session.
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, info)
    return LinkResolveResult.resolvedTarget(target)
  }
}
