/*
 * Checks that building an RdBalloon for the local client, from settings that wrap an empty JPanel,
 * fails in RdBalloon's own static initializer. The failing class is read from the first <clinit>
 * frame of the error's cause.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JPanel

class RdBalloonTest {
  @Test
  fun `a balloon for a client stops at the hidden string table`() {
    val session = ClientSessionsManager.getAppSession(ClientId.localId)!!
    val error = assertThrows<ExceptionInInitializerError> { RdBalloon(session, RdBalloonSettings(JPanel())) }
    assertEquals(RdBalloon::class.java.name, error.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className)
  }
}
