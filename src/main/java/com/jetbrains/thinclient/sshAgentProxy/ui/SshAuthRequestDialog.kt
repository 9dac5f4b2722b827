package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.awt.GraphicsEnvironment
import java.awt.GridLayout
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.ButtonGroup
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * Asks the user whether the host may use an SSH key for the process that asked, and how: with the user's agent or with
 * one key file, for this request or for the whole session. [show] returns 0 when the user allows it; [applyChangesToState]
 * then writes the choices into [state]. Without a screen nothing can be asked and the request is refused.
 */
class SshAuthRequestDialog(coroutineScope: CoroutineScope,
                           private val state: AuthDialogState,
                           private val requesterProcess: SshRequesterProcessInfo) {
  // the key `ssh` would use by default, looked up while the dialog is open
  private val autodetectedKeyPath = coroutineScope.async(Dispatchers.IO) {
    listOf("id_ed25519", "id_ecdsa", "id_rsa").map { Path.of(System.getProperty("user.home"), ".ssh", it) }
      .firstOrNull { Files.isRegularFile(it) }?.toString()
  }

  private val localAgent = JRadioButton("Use the SSH agent of this computer", state.connectionParams.forwardingType == ForwardingType.LocalAgent)
  private val specifiedKey = JRadioButton("Use only this key file", state.connectionParams.forwardingType == ForwardingType.SpecifiedKey)
  private val keyPath = JTextField(state.connectionParams.filePath.orEmpty(), 30)
  private val forSession = JCheckBox("Allow for the rest of this session", state.accessType == ProvideAccessType.AllowForSession)

  /** Shows the dialog and returns its exit code: 0 when the user allows the request. */
  fun show(): Int {
    val process = listOfNotNull(requesterProcess.processName, requesterProcess.processId?.let { "pid $it" }).joinToString(", ")
    val question = "A process on the host${if (process.isEmpty()) "" else " ($process)"} asks to use your SSH keys."
    if (GraphicsEnvironment.isHeadless()) {
      logger<SshAuthRequestDialog>().info("$question (no screen: refused)")
      return CANCEL_EXIT_CODE
    }
    ButtonGroup().apply { add(localAgent); add(specifiedKey) }
    val panel = JPanel(GridLayout(0, 1)).apply {
      add(JLabel(question))
      add(localAgent)
      add(specifiedKey)
      add(keyPath)
      add(forSession)
    }
    val answer = JOptionPane.showConfirmDialog(null, panel, "SSH Agent Forwarding", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)
    return if (answer == JOptionPane.OK_OPTION) OK_EXIT_CODE else CANCEL_EXIT_CODE
  }

  /** Writes the user's choices into the dialog's state. */
  fun applyChangesToState() {
    state.accessType = if (forSession.isSelected) ProvideAccessType.AllowForSession else ProvideAccessType.AllowForThisRequest
    state.connectionParams = state.connectionParams.copy(
      forwardingType = if (specifiedKey.isSelected) ForwardingType.SpecifiedKey else ForwardingType.LocalAgent,
      filePath = keyPath.text,
      autodetectedKeyPath = runBlocking { autodetectedKeyPath.await() },
    )
  }

  companion object {
    private const val OK_EXIT_CODE = 0
    private const val CANCEL_EXIT_CODE = 1
  }
}
