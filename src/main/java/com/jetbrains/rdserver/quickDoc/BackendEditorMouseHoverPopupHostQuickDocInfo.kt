/*
 * Builds quick-doc element info by computing the target's presentation and passing it, together
 * with the pointer and scope, to computeQuickDocElementInfo.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun BackendEditorMouseHoverPopupHost.quickDocInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>, target: DocumentationTarget): QuickDocElementInfo? {
    return computeQuickDocElementInfo(scope, targetPointer, target.computePresentation())
}
