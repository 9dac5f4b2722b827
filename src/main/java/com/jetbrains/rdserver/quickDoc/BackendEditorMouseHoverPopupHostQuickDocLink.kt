/*
 * Resolves a link URL against a documentation target pointer. When the link yields a new
 * documentation request, it computes element info for that request's own target pointer and
 * presentation.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocLink(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, url: String): QuickDocElementInfo? {
    // Every other handleLink result yields null, so only an internal request produces element
    // info.
    return when (val link = targetPointer.handleLink(url)) {
        is InternalLinkResult.Request -> {
            computeQuickDocElementInfo(scope, link.request.targetPointer, link.request.presentation)
        }
        else ->
            null
    }
}
