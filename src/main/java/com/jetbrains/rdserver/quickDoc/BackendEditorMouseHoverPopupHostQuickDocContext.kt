/*
 * Runs quickDocLink for a documentation URL inside a coroutine context that carries the current
 * ClientId, so the link is resolved for the calling client.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.withContext

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocContext(targetPointer: Pointer<out DocumentationTarget>, url: String): QuickDocElementInfo? {
    return withContext(ClientId.current.asContextElement()) {
        quickDocLink(this, targetPointer, url)
    }
}
