/*
 * Checks that BackendBePopupChooserBuilder carries the title, resizability, chosen-item callback
 * and listeners into the BackendBeAbstractPopup it creates. It also checks that cancelling obeys
 * the cancel callback. Both tests build on the local client's app session.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.util.Consumer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  private val session = ClientSessionsManager.getAppSession(ClientId.localId)!!

  @Test
  fun `the chooser builder makes a backend popup that carries what it was told`() {
    val chosen = Consumer<String> { }
    // Records isOk for each close, so a cancel shows up as false.
    val closed = mutableListOf<Boolean>()
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("one", "two")))
    builder.setTitle("Pick one").setItemChosenCallback(chosen)
    builder.setResizable(true).addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) { closed += event.isOk }
    })

    val popup = builder.createPopup() as BackendBeAbstractPopup
    assertEquals("Pick one", popup.settings.title)
    assertTrue(popup.settings.resizable)
    // The very Consumer passed to the builder reaches the content provider.
    assertSame(chosen, popup.popupContentProvider!!.itemChosenCallBack)

    popup.cancel()
    assertEquals(listOf(false), closed)
    assertTrue(popup.isDisposed())
  }

  @Test
  fun `a popup whose cancel callback refuses stays open`() {
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("one")))
    // A cancel callback that returns false vetoes the cancel, so the popup is not disposed.
    builder.setCancelCallback { false }
    val popup = builder.createPopup()
    popup.cancel()
    assertFalse(popup.isDisposed())
  }
}
