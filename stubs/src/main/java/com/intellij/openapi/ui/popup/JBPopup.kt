// Stand-in for the host IDE's API (the IDE is not rebuilt): a popup.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable

interface JBPopup : Disposable {
  fun addListener(listener: JBPopupListener)
  fun cancel()
  fun isDisposed(): Boolean
}
