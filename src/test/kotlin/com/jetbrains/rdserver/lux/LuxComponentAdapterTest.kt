/*
 * Checks that three classes fail in their own static initializer on first use: the Lux component
 * adapter, the unattended-host event helper and the local control binder. First use is a static
 * call, an event dispatch or a constructor. Each test catches the ExceptionInInitializerError and
 * reads which class's initializer threw.
 */
package com.jetbrains.rdserver.lux

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.awt.Window
import java.awt.event.WindowEvent

class LuxComponentAdapterTest {
  /**
   * Takes the cause's stack trace, or the error's own if there is no cause, and returns the class
   * of its first <clinit> frame. That is the class whose static initializer failed. first throws
   * NoSuchElementException if no such frame exists.
   */
  private fun Throwable.initializerClass() = (cause ?: this).stackTrace.first { it.methodName == "<clinit>" }.className

  @Test
  fun `the window adapter stops at the hidden string table when first used`() {
    val error = assertThrows<ExceptionInInitializerError> { LuxComponentAdapter.getCheckFlag() }
    assertEquals(LuxComponentAdapter::class.java.name, error.initializerClass())
  }

  @Test
  fun `dispatching a client event stops at the hidden string table of the event helper`() {
    // The local client's app session must already be registered, or the !! throws before the call
    // under test.
    val session = ClientSessionsManager.getAppSession(ClientId.localId)!!
    val error = assertThrows<ExceptionInInitializerError> {
      UnattendedHostEventHelper.convertAndDispatchLxEvent(session, LxWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS, LxIdeFrameRef, null), Window(null))
    }
    assertEquals(UnattendedHostEventHelper::class.java.name, error.initializerClass())
  }

  @Test
  fun `the binder of client-drawn controls stops at the hidden string table when created`() {
    val error = assertThrows<ExceptionInInitializerError> { LuxBackendLocalBeControlBinder() }
    assertEquals(LuxBackendLocalBeControlBinder::class.java.name, error.initializerClass())
  }
}
