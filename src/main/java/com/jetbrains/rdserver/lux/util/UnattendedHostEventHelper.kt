/*
 * Turns an LxEvent received for a client session into an AWT event for a target window, does
 * per-kind work on it, and then dispatches it through IdeEventQueue. convertAndDispatchLxEvent
 * calls convertLxEvent, which converts key, mouse and input-method events directly and passes
 * window events to fromLx with a lambda that maps a window reference to a local Window. Before
 * dispatch, focus events update the keyboard focus manager peer, mouse events update the mouse
 * info peer, and some input-method events first select the character before the caret. Log, error
 * and registry texts come from a 14-slot table that decrypt decodes on first use and caches.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.awt=ALL-UNNAMED
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  /**
   * Filled once when the object is initialised; the second unpackStrings call starts at the index
   * the first one returned, so its entries follow the first block's entries in the table.
   */
  private val packedStrings: Array<String?> = arrayOfNulls<String>(14).also { strings ->
    val count = unpackStrings("", 7, 4, strings, 0)
    unpackStrings("", 20, 73, strings, count)
  }

  /**
   * Same slot layout as packedStrings; null means that slot has not been decoded yet.
   */
  private val decodedStrings = arrayOfNulls<String>(14)

  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * Looked up through getInstance on every access rather than stored in a field.
   */
  private val hostService: LuxHostService
    get() = LuxHostService.getInstance()

  /**
   * Returns null when the flow check fails or conversion yields null; otherwise returns the event
   * after it has been dispatched. refEvent is only passed on for mouse events.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    // toInt keeps the low 32 bits of the literal; every decrypt call in this method uses this salt
    // together with its own pair of keys.
    val salt = 121169969784092L.toInt()
    val convertedEvent = if (isFlowEnabled()) {
      convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    }
    else {
      return null
    }

    // The guard skips both decoding and string concatenation when trace logging is off.
    if (logger.isTraceEnabled) {
      logger.trace(decrypt(352447230 - 13575, 352447230 - 1696, salt) + lxEvent +
                   decrypt(352447230 - 13582, -352447230 - -13982, salt) + convertedEvent)
    }

    // Unless the registry flag is set, the focus peer's current window is updated before dispatch:
    // gained focus sets the event's window, lost focus clears it, and other window event ids leave
    // it unchanged.
    if (convertedEvent is WindowEvent) {
      FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { decrypt(352447230 - 13580, 352447230 - 19371, salt) + convertedEvent }
      if (!Registry.`is`(decrypt(352447230 - 13579, -352447230 - -14351, salt))) {
        when (convertedEvent.id) {
          WindowEvent.WINDOW_GAINED_FOCUS -> {
            IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(convertedEvent.getWindow())
          }
          WindowEvent.WINDOW_LOST_FOCUS -> {
            IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
          }
          else -> {
          }
        }
      }
    }
    else if (convertedEvent is MouseEvent) {
      // The mouse info peer gets the event and its target before the event queue sees it.
      IdeMouseInfoPeer.processMouseEvent(convertedEvent, target)
      if (convertedEvent.id == MouseEvent.MOUSE_EXITED) {
        // refresh the cursor of the target window right away
        @Suppress("INACCESSIBLE_TYPE")
        val peer = AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target)
        peer.updateCursorImmediately()
      }
    }
    else if (lxEvent is LxInputMethodEvent) {
      if (lxEvent.selectPreviousCharacter) {
        selectPreviousCharacter(convertedEvent.source)
      }
    }

    // Every branch above falls through to this point, so each converted event is dispatched
    // exactly once.
    IdeEventQueue.getInstance().dispatchEvent(convertedEvent)
    return convertedEvent
  }

  private fun selectPreviousCharacter(editorComponent: Any?) {
    if (!isFlowBypassed()) {
      // EditorComponentImpl is checked before JTextComponent because it is a JTextComponent
      // itself, as the cast below shows. If it were checked second, editors would take the
      // caret.dot path.
      if (editorComponent is EditorComponentImpl) {
        val editorImpl = editorComponent.editor
        val position = editorImpl.caretModel.offset
        // With the caret at offset 5, this selects the range 4 to 5. At offset 0 there is nothing
        // before the caret, so nothing is selected.
        if (position > 0) {
          editorImpl.selectionModel.setSelection(position - 1, position)
        }
      }
      else if (editorComponent is JTextComponent) {
        val position = editorComponent.caret.dot
        if (position > 0) {
          editorComponent.select(position - 1, position)
        }
      }
    }
    else if (editorComponent is EditorComponentImpl) {
      (editorComponent as JTextComponent).select(0, 1)
    }
  }

  /**
   * Key, mouse and input-method events are returned as soon as they are converted. Only window
   * events reach the resolver lambda below, and any other event type raises an error.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
    val salt = 5240343330787L.toInt()
    val windowEvent = if (isFlowEnabled()) {
      when (e) {
        is LxKeyEvent -> return fromLx(e, clientId, target)
        is LxMouseEventBase -> return fromLx(e, clientId, target, false, refEvent)
        is LxInputMethodEvent -> return fromLx(e, clientId, target)
        is LxWindowEvent -> e
        else -> error(decrypt(483255090 - 29744, 483255090 - 52654, salt) + e)
      }
    }
    else {
      // without the flag only the key event check is made before the cast
      if (e !is LxKeyEvent) {
        error(decrypt(483255090 - 29744, 483255090 - 52654, salt) + e)
      }
      e as LxWindowEvent
    }

    // The lambda resolves the event's window reference. Null stays null. An IDE frame or a non-Lux
    // window maps to the last focused IDE window. A Lux window maps to its adapter's window, which
    // is null if there is no adapter. A popup maps to the popup window of the controller session.
    return fromLx(windowEvent, clientId, target) { windowRef ->
      val lookupSalt = 10258002209889L.toInt()
      if (isFlowBypassed()) {
        if (windowRef !is LxPopupWindowRef) {
          error(decrypt(1620287340 + 23833, 1620287340 + 22678, lookupSalt) + windowRef)
        }
        // If there is no controller session, let is skipped and the lookup yields null.
        getControllerSessionOrNull(application)
          ?.let {
            BackendBeAbstractPopup.getPopupWindow((windowRef as LxPopupWindowRef).id, it)
          }
      }
      else {
        when {
          windowRef == null -> null
          windowRef is LxIdeFrameRef || windowRef is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().getLastFocusedIdeWindow()
          windowRef is LxLuxWindowRef -> hostService.getAdapter(windowRef.id)?.window
          windowRef is LxPopupWindowRef -> {
            val window = getControllerSessionOrNull(application)
              ?.let {
                BackendBeAbstractPopup.getPopupWindow(windowRef.id, it)
              }
            if (window != null) {
              window
            }
            else {
              // The missing popup is only logged, and null is still handed back as the resolved
              // window.
              logger.warn(decrypt(1620287340 + 23831, -1620287340 - 4833, lookupSalt) + windowRef.id +
                          decrypt(1620287340 + 23830, 1620287340 + 5462, lookupSalt))
              window
            }
          }
          else -> error(decrypt(1620287340 + 23833, 1620287340 + 22678, lookupSalt) + windowRef)
        }
      }
    }
  }

  // Splits a packed block into length-prefixed entries and unmasks each of them.
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    // Each entry after the first is preceded by one char that holds its length; the first length
    // comes from the caller. Returns the next free slot in target.
    var count = start
    var length = firstLength
    var position = 0
    while (true) {
      val chars = packed.substring(position, position + length).toCharArray()
      var index = 0
      // The do-while runs its body before checking, so every entry must hold at least one char.
      do {
        // The mask is chosen by position modulo 7, so positions 0, 7 and 14 share a mask, and each
        // char is XORed with it and with key.
        chars[index] = (chars[index].code xor (key xor packMask(index % 7))).toChar()
        index++
      }
      while (index < chars.size)
      target[count++] = String(chars).intern()
      position += length
      // After an entry, the char at the new position is the next entry's length prefix; the loop
      // ends once position reaches the end of the block.
      if (position >= packed.length) {
        return count
      }
      length = packed[position].code
      position++
    }
  }

  /**
   * Called only with index % 7, so the else branch handles position 6 alone.
   */
  private fun packMask(index: Int): Int = when (index) {
    0 -> 1; 1 -> 61; 2 -> 54; 3 -> 108; 4 -> 89; 5 -> 90
    else -> 58
  }

  // Decodes an entry of the string table on first use and caches it.
  private fun decrypt(slotKey: Int, streamKey: Int, salt: Int): String {
    // The slot comes from both keys and the salt and is cut to 16 bits. It must land in 0..13, or
    // the array access fails.
    val slot = (slotKey xor salt xor 0x10e8) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = packedStrings[slot]!!.toCharArray()
      // The first char's low byte, passed through substitute, sets an offset that is subtracted
      // from both starting keys.
      val offset = substitute(chars[0].code and 0xff)
      val mixed = streamKey xor salt
      var evenKey = (mixed and 0xff) - offset
      // Wraps the key back into 0..255; for example 10 - 30 = -20 becomes 236.
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key uses the second byte of streamKey xor salt, and the even key uses the low
      // byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // This is an 8-bit right rotation by 3 (1 becomes 32), XORed with the char just decoded,
          // so each key depends on the earlier decoded chars of its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * A fixed 256-entry lookup; callers mask the input to 0..255, and the else branch handles only
   * 255.
   */
  private fun substitute(value: Int): Int = when (value) {
    0 -> 61; 1 -> 133; 2 -> 173; 3 -> 34; 4 -> 201; 5 -> 55; 6 -> 184; 7 -> 155; 8 -> 140; 9 -> 18
    10 -> 95; 11 -> 10; 12 -> 104; 13 -> 209; 14 -> 134; 15 -> 249; 16 -> 77; 17 -> 70; 18 -> 64; 19 -> 110
    20 -> 66; 21 -> 202; 22 -> 105; 23 -> 237; 24 -> 154; 25 -> 252; 26 -> 121; 27 -> 158; 28 -> 124; 29 -> 216
    30 -> 235; 31 -> 218; 32 -> 152; 33 -> 239; 34 -> 137; 35 -> 222; 36 -> 62; 37 -> 190; 38 -> 177; 39 -> 30
    40 -> 28; 41 -> 82; 42 -> 14; 43 -> 231; 44 -> 148; 45 -> 233; 46 -> 26; 47 -> 205; 48 -> 156; 49 -> 25
    50 -> 185; 51 -> 217; 52 -> 50; 53 -> 244; 54 -> 192; 55 -> 94; 56 -> 81; 57 -> 88; 58 -> 199; 59 -> 206
    60 -> 79; 61 -> 179; 62 -> 253; 63 -> 183; 64 -> 172; 65 -> 213; 66 -> 164; 67 -> 178; 68 -> 118; 69 -> 36
    70 -> 204; 71 -> 169; 72 -> 7; 73 -> 32; 74 -> 59; 75 -> 120; 76 -> 165; 77 -> 31; 78 -> 247; 79 -> 60
    80 -> 41; 81 -> 224; 82 -> 49; 83 -> 97; 84 -> 208; 85 -> 181; 86 -> 163; 87 -> 48; 88 -> 168; 89 -> 43
    90 -> 160; 91 -> 188; 92 -> 38; 93 -> 150; 94 -> 212; 95 -> 162; 96 -> 226; 97 -> 74; 98 -> 29; 99 -> 17
    100 -> 215; 101 -> 228; 102 -> 27; 103 -> 143; 104 -> 227; 105 -> 144; 106 -> 248; 107 -> 24; 108 -> 69; 109 -> 174
    110 -> 71; 111 -> 33; 112 -> 107; 113 -> 157; 114 -> 42; 115 -> 238; 116 -> 146; 117 -> 100; 118 -> 12; 119 -> 243
    120 -> 54; 121 -> 11; 122 -> 102; 123 -> 75; 124 -> 68; 125 -> 234; 126 -> 47; 127 -> 111; 128 -> 83; 129 -> 101
    130 -> 220; 131 -> 229; 132 -> 250; 133 -> 113; 134 -> 180; 135 -> 170; 136 -> 13; 137 -> 8; 138 -> 196; 139 -> 116
    140 -> 80; 141 -> 232; 142 -> 245; 143 -> 65; 144 -> 92; 145 -> 246; 146 -> 37; 147 -> 15; 148 -> 96; 149 -> 161
    150 -> 112; 151 -> 130; 152 -> 131; 153 -> 40; 154 -> 85; 155 -> 136; 156 -> 193; 157 -> 241; 158 -> 132; 159 -> 236
    160 -> 9; 161 -> 98; 162 -> 72; 163 -> 194; 164 -> 210; 165 -> 56; 166 -> 182; 167 -> 84; 168 -> 167; 169 -> 103
    170 -> 0; 171 -> 57; 172 -> 87; 173 -> 240; 174 -> 171; 175 -> 153; 176 -> 151; 177 -> 4; 178 -> 175; 179 -> 23
    180 -> 255; 181 -> 223; 182 -> 58; 183 -> 123; 184 -> 5; 185 -> 51; 186 -> 207; 187 -> 176; 188 -> 114; 189 -> 200
    190 -> 22; 191 -> 191; 192 -> 127; 193 -> 225; 194 -> 141; 195 -> 89; 196 -> 93; 197 -> 221; 198 -> 19; 199 -> 135
    200 -> 189; 201 -> 219; 202 -> 16; 203 -> 187; 204 -> 109; 205 -> 78; 206 -> 52; 207 -> 195; 208 -> 203; 209 -> 20
    210 -> 91; 211 -> 242; 212 -> 254; 213 -> 46; 214 -> 2; 215 -> 99; 216 -> 76; 217 -> 53; 218 -> 198; 219 -> 128
    220 -> 211; 221 -> 147; 222 -> 186; 223 -> 115; 224 -> 142; 225 -> 45; 226 -> 39; 227 -> 3; 228 -> 6; 229 -> 139
    230 -> 122; 231 -> 214; 232 -> 67; 233 -> 159; 234 -> 129; 235 -> 119; 236 -> 35; 237 -> 230; 238 -> 145; 239 -> 44
    240 -> 149; 241 -> 125; 242 -> 138; 243 -> 251; 244 -> 117; 245 -> 106; 246 -> 1; 247 -> 21; 248 -> 197; 249 -> 90
    250 -> 73; 251 -> 166; 252 -> 126; 253 -> 63; 254 -> 86
    else -> 108
  }
}
