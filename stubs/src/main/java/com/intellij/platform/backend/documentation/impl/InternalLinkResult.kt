// Stand-in for the host IDE's API (the IDE is not rebuilt): what following a documentation link gives.
package com.intellij.platform.backend.documentation.impl

sealed class InternalLinkResult {
  class Request(val request: DocumentationRequest) : InternalLinkResult()
  object InvalidTarget : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
}
