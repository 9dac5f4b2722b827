// Stand-in for the host IDE's API (the IDE is not rebuilt): follows a documentation link of the target behind a pointer,
// through the registered link handlers.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget

fun Pointer<out DocumentationTarget>.handleLink(url: String): InternalLinkResult {
  val target = dereference() ?: return InternalLinkResult.InvalidTarget
  for (handler in DocumentationLinkHandler.EP_NAME.extensionList) {
    val resolved = handler.resolveLink(target, url) ?: continue
    return InternalLinkResult.Request(DocumentationRequest(resolved.createPointer(), resolved.computePresentation()))
  }
  return InternalLinkResult.CannotResolve
}
