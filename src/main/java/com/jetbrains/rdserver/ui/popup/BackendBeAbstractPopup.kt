package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.SwingUtilities

/**
 * A popup that the client of the settings' session draws. It is known by [id] in its session until it is disposed.
 */
class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BeListPopupContentProvider<*>?,
) : JBPopup {
  val id: Int = idCounter.incrementAndGet()
  private var disposed = false

  init {
    popups[settings.session.clientId to id] = this
  }

  override fun addListener(listener: JBPopupListener) {
    settings.popupListeners.add(listener)
  }

  /** Closes the popup unless its cancel callback refuses. */
  override fun cancel() {
    if (disposed) return
    if (settings.cancelCallback?.compute() == false) return
    settings.popupListeners.forEach { it?.onClosed(LightweightWindowEvent(this, false)) }
    dispose()
  }

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
    popups.remove(settings.session.clientId to id)
  }

  companion object {
    private val idCounter = AtomicInteger()
    private val popups = ConcurrentHashMap<Pair<ClientId, Int>, BackendBeAbstractPopup>()

    /** The window that holds the content of popup [id] of [session], if it is open and in a window. */
    @JvmStatic
    fun getPopupWindow(id: Int, session: ClientAppSession): Window? =
      popups[session.clientId to id]?.popupContentProvider?.component?.let { SwingUtilities.getWindowAncestor(it) }
  }
}
