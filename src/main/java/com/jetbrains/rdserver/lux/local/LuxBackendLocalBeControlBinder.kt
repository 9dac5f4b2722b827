/*
 * Decides which Swing components in a Lux window are handed over to a backend control model, and
 * binds those it accepts. accept checks each component in a fixed order and returns
 * ACCEPT_SKIP_SUBTREE on the first match, or DO_NOT_ACCEPT. Editors must also pass several window
 * and container checks first. bind needs the adapter's session: it converts the component to a
 * backend model, stops the local editor painting for the binding's lifetime, and returns the model
 * with the component that hosts it. Log message text comes from decode, which computes each string
 * on first use and caches it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {

  companion object {
    // per-position mask of the packed string tables
    private val STRING_MASK = intArrayOf(109, 64, 101, 122, 56, 72, 50)

    // key shift chosen by the first char of an encrypted string
    private val KEY_TABLE = intArrayOf(
      196, 25, 13, 91, 40, 18, 62, 199, 170, 167, 166, 251, 88, 191, 178, 220,
      162, 92, 12, 144, 66, 86, 212, 160, 225, 67, 247, 26, 7, 55, 185, 244,
      176, 206, 103, 45, 237, 78, 22, 58, 187, 202, 142, 32, 69, 113, 177, 183,
      29, 104, 133, 255, 109, 132, 85, 49, 240, 90, 119, 76, 65, 236, 84, 61,
      239, 184, 250, 0, 135, 6, 136, 39, 118, 168, 116, 100, 17, 4, 94, 117,
      83, 59, 159, 134, 5, 112, 203, 121, 38, 213, 52, 75, 179, 44, 161, 107,
      172, 154, 226, 249, 57, 233, 60, 174, 80, 230, 31, 149, 36, 124, 98, 122,
      126, 164, 70, 89, 95, 145, 242, 11, 217, 201, 200, 131, 127, 190, 182, 214,
      16, 125, 10, 188, 241, 169, 195, 146, 15, 158, 193, 43, 254, 171, 197, 128,
      8, 14, 252, 211, 20, 141, 227, 23, 1, 37, 231, 93, 48, 102, 46, 152,
      19, 229, 228, 101, 248, 151, 140, 165, 82, 186, 153, 139, 96, 137, 120, 147,
      47, 33, 205, 79, 68, 216, 111, 224, 189, 73, 219, 21, 105, 222, 192, 54,
      71, 223, 245, 2, 28, 150, 9, 235, 155, 130, 106, 173, 234, 115, 253, 99,
      108, 64, 175, 194, 209, 3, 56, 221, 208, 53, 148, 51, 77, 35, 243, 63,
      204, 246, 129, 198, 180, 30, 110, 232, 123, 215, 207, 143, 74, 72, 34, 156,
      87, 138, 97, 41, 42, 218, 238, 114, 50, 157, 210, 81, 24, 163, 181, 27
    )

    /**
     * Holds the 15 entries built in init; decode reads one of them per slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Each slot caches decode's result, so each string is computed only once.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      // each entry of the packed tables is preceded by its length
      var packed = ""
      var packedLength = packed.length
      var entryLength = 14
      var key = 10
      var position = -1
      var lastTable = false
      while (true) {
        position++
        val chars = packed.substring(position, position + entryLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor STRING_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += entryLength
        if (position < packedLength) {
          entryLength = packed[position].code
          continue
        }
        if (lastTable) {
          break
        }
        lastTable = true
        packed = ""
        packedLength = packed.length
        entryLength = 2
        position = -1
        key = 80
      }
      encryptedStrings = strings
    }

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    /**
     * Turns the call's numbers into a slot and decodes that slot's entry. A shift is read from
     * KEY_TABLE using the low byte of the first char. Chars at even positions are XORed with
     * evenKey and chars at odd positions with oddKey. After each char, its key is rotated right by
     * 3 bits within a byte and XORed with the decoded char. For example, key 236 (11101100)
     * rotates to 157 (10011101) before that XOR.
     */
    private fun decode(index: Int, seed: Int, salt: Int): String {
      // The slot is masked to 16 bits and must fall within 0..14 to index the tables.
      val slot = (index xor salt xor 0x6c81) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Subtracting the shift is wrapped back into 0..255; for example, a low byte of 10 with
        // shift 30 gives 10 - 30 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * An editor is rejected if it is forbidden in Lux, is a diff editor, sits in a settings host
   * window, is in a modal window chain, or sits inside a scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor: EditorImpl = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }
    if (editor.editorKind == EditorKind.DIFF) {
      return false
    }

    // Applies only when the window is a RootPaneContainer; a null root pane or an absent property
    // counts as not a settings host.
    if (adapter.window.takeIf { it is RootPaneContainer }?.let {
        (it as RootPaneContainer).rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      } == true) {
      return false
    }

    if (isWindowOrItsAncestorModal(adapter.window)) {
      return false
    }

    if (isInsideScrollPane(component.editor.component)) {
      return false
    }

    return true
  }

  /**
   * Consoles need only the Lux forbid flag, unlike editors, which have further checks.
   */
  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component): Boolean {
    // Walks up the parent chain, and any JScrollPane found along the way makes this true.
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  /**
   * The checks run in order and the first match wins. Every accepted kind skips its subtree, so
   * its children are not checked on their own.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is JBCefBrowser.MyPanel) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    val session = adapter.session
    // With no session nothing can be converted, so the adapter is logged as an error and null
    // means no binding.
    if (session == null) {
      logger.error(decode(-1788920618, 1788935370, 89337825808464L.toInt()) + adapter)
      return null
    }

    val beModel = toBeModel(component, TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    // Painting is suppressed under the same lifetime as the model, so it comes back when the
    // binding ends.
    suppressPainting(component, lifetime)
    return BindingInfo(LxLocalBeControl(beModel), getHostComponent(component))
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    // A when takes the first branch that matches, so a LanguageConsoleImpl gets both its output
    // editor and its input editor suppressed here.
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      is JBCefBrowser.MyPanel -> {
        // browser painting is left untouched
      }
      else -> {
        // Other components are not suppressed; a warning is logged only when the component is not
        // marked as painted quickly.
        if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn(decode(2073680540, 2073658870, 101328942118422L.toInt()) + component)
        }
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive turns suppression on only if the lifetime is still alive, and turns it off
    // again when the lifetime ends.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * For an editor the binding points at its scroll pane instead of the inner component.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    return when (component) {
      is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }
  }

  /**
   * Climbs the owner chain and returns true at the first modal Dialog. For example, a non-modal
   * dialog owned by a modal one returns true, and a chain with no modal dialog ends false once the
   * owner is null.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    when (window) {
      is Dialog -> {
        if (window.isModal) {
          return true
        }
      }
    }

    val owner = window.owner
    if (owner != null) {
      return isWindowOrItsAncestorModal(owner)
    }

    return false
  }


}
