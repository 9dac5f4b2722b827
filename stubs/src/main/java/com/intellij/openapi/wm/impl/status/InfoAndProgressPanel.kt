// Stand-in for the host IDE's API (the IDE is not rebuilt): the progress part of the status bar; its placeholder balloons carry this client property.
package com.intellij.openapi.wm.impl.status

class InfoAndProgressPanel {
  companion object {
    @JvmField val FAKE_BALLOON: Any = "InfoAndProgressPanel.fakeBalloon"
  }
}
