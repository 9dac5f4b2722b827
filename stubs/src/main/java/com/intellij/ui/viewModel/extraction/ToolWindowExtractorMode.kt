// Stand-in for the host IDE's API (the IDE is not rebuilt): how a tool window is shown to a remote client.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, PER_CLIENT, FALLBACK, PROJECTOR_STEALING, PROJECTOR_INSTANCING, UNSUPPORTED;

  val isUnsupported: Boolean get() = this == UNSUPPORTED
}
