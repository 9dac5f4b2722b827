/*
 * Reacts to guest connection state changes by showing a termination dialog that matches the
 * connection code. M receives each state. A Declined state is rewritten as Terminated and passed
 * to the inherited P. A Terminated state goes to handleTermination, which moves to the EDT before
 * showTerminationDialog picks a dialog. The companion object builds its string tables once and
 * decodes entries lazily into a cache that clientKey and the dialog texts read from.
 */
package com.intellij.cwm.guest.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.P.O.P
import com.jetbrains.thinclient.P.Pg
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * scope is handed straight to the superclass, and this class keeps no reference of its own.
 */
class GuestConnectionStateHandler(scope: CoroutineScope) : P(scope) {
  /**
   * Computed once per instance from the client session that is current at construction, so later
   * session changes do not alter the key.
   */
  private val clientKey: String =
    decode(-8063669, 8079684, 82794092642155L.toInt()) + ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Returns the key built at construction. The same key is also put in front of the error text
   * raised for an unhandled connection code.
   */
  override fun P(): String {
    return clientKey
  }

  /**
   * Only Declined and Terminated states are acted on, and any other kind returns with no effect.
   */
  override suspend fun M(state: ConnectionStateKind) {
    if (state is ConnectionStateKind.Declined) {
      // A declined connection is rewritten as a terminated state and handed to the inherited P.
      // The early return keeps it from also reaching handleTermination here.
      P(state.toTerminated())
      return
    }

    if (state !is ConnectionStateKind.Terminated) return

    handleTermination(state.exitCode, state.message)
  }

  suspend fun handleTermination(exitCode: Int, message: String?) {
    // Dialogs must run on the event dispatch thread. ModalityState.any() lets this block run even
    // while a modal dialog is open, so the termination dialog is not held back.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The inherited P converts the exit code before a dialog is chosen. A callback that calls M
      // with the same exit code is handed over as onClose.
      showTerminationDialog(P(exitCode), message) { M(exitCode) }
    }
  }

  private fun showTerminationDialog(connectionCode: Pg, message: String?, onClose: (() -> Unit)? = null) {
    // Throws if called off the EDT, and handleTermination is the path that meets this condition.
    ThreadingAssertions.assertEventDispatchThread()

    // Branch numbers follow the compiled mapping of connection codes
    when (ConnectionCodeMappings.caseByConnectionCode[connectionCode.ordinal]) {
      // We don't show dialogs for these cases.
      1, 2 -> return
      // These cases show no dialog but run the close callback at once, unlike cases 1 and 2, which
      // skip it.
      3, 4 -> onClose?.invoke()
      5 -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      // This branch passes no onClose, so the callback is not run for this case.
      6 -> Messages.showErrorDialog(
        PlatformFrontendSplitBundle.message(decode(-287545432, 287570143, 109646507650442L.toInt())),
        PlatformFrontendSplitBundle.message(decode(-287545425, -287560328, 109646507650442L.toInt())))
      7 -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      8 -> {
        // After this check the message is smart-cast to non-null. A null message throws
        // IllegalArgumentException, and no dialog is shown.
        requireNotNull(message) { decode(-287545426, -287566451, 109646507650442L.toInt()) }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }
      9 -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      10 -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      11 -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      12 -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      13 -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // A null message falls back to a bundle text, so both codes still show dialog text.
      14, 15 -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decode(-287545427, 287555055, 109646507650442L.toInt())),
        onClose = onClose)
      else -> error(P() + decode(-287545428, -287548824, 109646507650442L.toInt()) + connectionCode)
    }
  }

  /**
   * Maps four decline reasons, and any other reason throws IllegalStateException. Each branch
   * pairs a Pg entry with a value derived from the reason. The pair is then unpacked into a
   * Terminated whose first argument comes from the Pg entry's P().
   */
  private fun ConnectionStateKind.Declined.toTerminated(): ConnectionStateKind.Terminated {
    return when (reason) {
      ConnectionDeclineReason.UserDeclined -> Pg.CONNECTION_DECLINED to com.jetbrains.thinclient.P.P.f(ConnectionDeclineReason.UserDeclined).P()
      ConnectionDeclineReason.GuestLimitReached -> Pg.GUEST_LIMIT_REACHED to com.jetbrains.thinclient.P.P.f(ConnectionDeclineReason.GuestLimitReached).P()
      ConnectionDeclineReason.OtherControllerLaunched -> Pg.OTHER_CONTROLLER_LAUNCHED to com.jetbrains.thinclient.P.P.f(ConnectionDeclineReason.OtherControllerLaunched).P()
      ConnectionDeclineReason.HostExit -> Pg.HOST_EXIT to com.jetbrains.thinclient.P.P.f(ConnectionDeclineReason.HostExit).P()
      else -> error(decode(-2012878418, 2012889240, 78204777407367L.toInt()) + reason)
    }.let {
      ConnectionStateKind.Terminated(it.first.P(), it.second)
    }
  }

  companion object {
    /**
     * Raw entries are filled once by init and read by decode by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * A lazy cache of the same size, filled slot by slot on the first decode of each.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 2
      var position = -1
      var key = 48
      var lastTable = false
      // Walks a table chunk by chunk, decoding each chunk into the next entry of strings, then
      // repeats once for a second table.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with the table key combined with a mask that cycles every 7
          // positions, so index 9 uses chunkMask(2).
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
        }
        // count has no bound check here, so both tables together must yield at most 9 chunks or
        // this write fails.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // the next chunk length is stored in front of the chunk
          chunkLength = data[position].code
          continue
        }
        // After the first table runs out, the state is reset for a second table with its own key
        // and first chunk length. The flag ends the loop after that second pass.
        if (lastTable) break
        data = ""
        length = data.length
        chunkLength = 30
        position = -1
        key = 124
        lastTable = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    /**
     * Indexes 0 to 5 have their own masks. Any other index gets 15, and given the modulo 7 in the
     * caller that is only index 6.
     */
    private fun chunkMask(index: Int): Int {
      return when (index) {
        0 -> 112
        1 -> 81
        2 -> 34
        3 -> 22
        4 -> 119
        5 -> 82
        else -> 15
      }
    }

    private fun decode(id: Int, seed: Int, key: Int): String {
      // Three ints are combined into a slot that keeps only the low 16 bits, and the result must
      // fall within the 9 table entries.
      val slot = (id xor key xor 0xffffca21.toInt()) and 0xffff
      // Each slot is decoded at most once, and later calls return the cached interned string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char selects a shift from this table, and any code
        // above 254 falls to 69.
        val shift = when (chars[0].code and 0xff) {
          0 -> 52; 1 -> 116; 2 -> 165; 3 -> 167; 4 -> 113; 5 -> 97; 6 -> 245; 7 -> 65; 8 -> 228; 9 -> 108
          10 -> 90; 11 -> 183; 12 -> 193; 13 -> 80; 14 -> 230; 15 -> 178; 16 -> 233; 17 -> 150; 18 -> 164; 19 -> 240
          20 -> 185; 21 -> 11; 22 -> 42; 23 -> 142; 24 -> 140; 25 -> 244; 26 -> 141; 27 -> 27; 28 -> 249; 29 -> 37
          30 -> 200; 31 -> 3; 32 -> 136; 33 -> 75; 34 -> 70; 35 -> 184; 36 -> 137; 37 -> 129; 38 -> 18; 39 -> 252
          40 -> 79; 41 -> 242; 42 -> 231; 43 -> 133; 44 -> 180; 45 -> 0; 46 -> 102; 47 -> 243; 48 -> 147; 49 -> 4
          50 -> 63; 51 -> 16; 52 -> 159; 53 -> 143; 54 -> 221; 55 -> 220; 56 -> 61; 57 -> 209; 58 -> 48; 59 -> 186
          60 -> 71; 61 -> 92; 62 -> 39; 63 -> 83; 64 -> 199; 65 -> 216; 66 -> 208; 67 -> 239; 68 -> 174; 69 -> 213
          70 -> 255; 71 -> 86; 72 -> 84; 73 -> 203; 74 -> 100; 75 -> 82; 76 -> 19; 77 -> 241; 78 -> 74; 79 -> 235
          80 -> 218; 81 -> 20; 82 -> 247; 83 -> 25; 84 -> 68; 85 -> 210; 86 -> 168; 87 -> 88; 88 -> 6; 89 -> 12
          90 -> 217; 91 -> 17; 92 -> 198; 93 -> 122; 94 -> 154; 95 -> 148; 96 -> 248; 97 -> 128; 98 -> 169; 99 -> 224
          100 -> 93; 101 -> 9; 102 -> 171; 103 -> 40; 104 -> 211; 105 -> 226; 106 -> 56; 107 -> 115; 108 -> 126; 109 -> 187
          110 -> 7; 111 -> 91; 112 -> 112; 113 -> 60; 114 -> 32; 115 -> 215; 116 -> 190; 117 -> 103; 118 -> 64; 119 -> 49
          120 -> 161; 121 -> 104; 122 -> 66; 123 -> 234; 124 -> 254; 125 -> 172; 126 -> 156; 127 -> 57; 128 -> 120; 129 -> 145
          130 -> 232; 131 -> 77; 132 -> 195; 133 -> 138; 134 -> 38; 135 -> 59; 136 -> 127; 137 -> 163; 138 -> 201; 139 -> 188
          140 -> 146; 141 -> 15; 142 -> 160; 143 -> 117; 144 -> 105; 145 -> 135; 146 -> 1; 147 -> 41; 148 -> 212; 149 -> 29
          150 -> 130; 151 -> 35; 152 -> 106; 153 -> 101; 154 -> 204; 155 -> 36; 156 -> 151; 157 -> 2; 158 -> 182; 159 -> 175
          160 -> 179; 161 -> 223; 162 -> 62; 163 -> 158; 164 -> 14; 165 -> 96; 166 -> 67; 167 -> 53; 168 -> 8; 169 -> 23
          170 -> 21; 171 -> 28; 172 -> 110; 173 -> 43; 174 -> 177; 175 -> 45; 176 -> 225; 177 -> 206; 178 -> 197; 179 -> 89
          180 -> 73; 181 -> 144; 182 -> 58; 183 -> 99; 184 -> 10; 185 -> 123; 186 -> 22; 187 -> 194; 188 -> 207; 189 -> 153
          190 -> 31; 191 -> 134; 192 -> 81; 193 -> 94; 194 -> 155; 195 -> 246; 196 -> 30; 197 -> 236; 198 -> 95; 199 -> 229
          200 -> 176; 201 -> 118; 202 -> 5; 203 -> 214; 204 -> 253; 205 -> 114; 206 -> 119; 207 -> 46; 208 -> 157; 209 -> 109
          210 -> 152; 211 -> 125; 212 -> 237; 213 -> 170; 214 -> 192; 215 -> 26; 216 -> 191; 217 -> 78; 218 -> 124; 219 -> 202
          220 -> 189; 221 -> 85; 222 -> 227; 223 -> 54; 224 -> 34; 225 -> 219; 226 -> 205; 227 -> 131; 228 -> 76; 229 -> 33
          230 -> 24; 231 -> 107; 232 -> 162; 233 -> 173; 234 -> 72; 235 -> 166; 236 -> 222; 237 -> 50; 238 -> 238; 239 -> 132
          240 -> 13; 241 -> 196; 242 -> 44; 243 -> 51; 244 -> 47; 245 -> 149; 246 -> 55; 247 -> 111; 248 -> 98; 249 -> 139
          250 -> 251; 251 -> 250; 252 -> 87; 253 -> 181; 254 -> 121
          else -> 69
        }
        val mixed = seed xor key
        // Two rolling keys come from the low byte and the second byte of seed xor key, each
        // lowered by shift and wrapped into 0..255. For example, a low byte of 10 with a shift of
        // 52 gives -42, which wraps to 214.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate keys, so the output is only right when both lanes
        // start from the intended seed and key.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor even).toChar()
            // After each char, the key rotates right by 3 within 8 bits and absorbs the char just
            // decoded, so each later char in this lane depends on all earlier ones.
            even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning lets equal decoded strings share one instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
