/*
 * Checks that toBeModel sends each component to its converter: a JComboBox to JComboBoxConverter,
 * a new-item popup panel to NewItemSimplePopupPanelConverter, and a plain JLabel to
 * ComponentConverterUtil. Each conversion fails in the static initializer of the class it reaches.
 * The test names that class from the first <clinit> frame of the cause's stack trace.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JComboBox
import javax.swing.JLabel

class ComboBoxConversionTest {
  /**
   * Built from the local client's app session when each test instance is created, so a missing
   * session fails every test before its body runs.
   */
  private val options = TrackOptions(ClientSessionsManager.getAppSession(ClientId.localId)!!)

  private fun Throwable.initializerClass() = (cause ?: this).stackTrace.first { it.methodName == "<clinit>" }.className

  @Test
  fun `a combo box is converted by its converter, which stops at the hidden string table`() {
    val comboBox = JComboBox(arrayOf("one", "two")).apply { selectedIndex = 1 }
    val error = assertThrows<ExceptionInInitializerError> { comboBox.toBeModel(options, Lifetime.Eternal.createNested()) }
    assertEquals(JComboBoxConverter::class.java.name, error.initializerClass())
  }

  @Test
  fun `a new-item popup panel is converted by its converter, which stops at the hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { NewItemSimplePopupPanel().toBeModel(options, Lifetime.Eternal.createNested()) }
    assertEquals(NewItemSimplePopupPanelConverter::class.java.name, error.initializerClass())
  }

  @Test
  fun `a plain component is converted through the converter utilities, which stop at the hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { JLabel("name").toBeModel(options, Lifetime.Eternal.createNested()) }
    assertEquals(ComponentConverterUtil::class.java.name, error.initializerClass())
  }
}
