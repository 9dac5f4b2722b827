/*
 * Runs mod-commands for the remote backend, rejecting some command kinds when the request comes
 * from a guest client session. Each entry point first resolves the client session from the editor,
 * or from the current client id. Host requests go straight to the standard executor. For a guest,
 * the command tree is checked against a per-mode allow list, and a rejected command is swapped for
 * an error command that the standard executor then runs. Message keys and the registry key come
 * from a table of masked strings that the companion unmasks once and decodes lazily per slot.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {

  /**
   * Built once per executor instance; running it through the parent executor reports the bundle
   * message instead of applying the rejected command.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decryptString(2133885571, -2133893089, 96948135702638L.toInt())))

  /**
   * A getter, so the registry flag is read on every check and a change applies without recreating
   * the executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decryptString(-2058928431, 2058915265, 75791228931134L.toInt()))

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // The editor is passed so the session is resolved from the client that owns the editor, not
    // only from the thread's current client id.
    if (!isGuest(editor)) return super.executeInteractively(context, command, editor)

    if (command.isAvailableForInteractive()) return super.executeInteractively(context, command, editor)
    else return super.executeInteractively(context, commandIsNotAvailable, editor)
  }

  /**
   * Composites pass only if every nested command passes, recursively, so one system-options update
   * anywhere rejects the whole tree. Conflict and option dialogs depend on the registry flag, and
   * every other listed kind is allowed.
   */
  private fun ModCommand.isAvailableForInteractive(): Boolean {
    return when (this) {
      is ModCompositeCommand -> commands().all { it.isAvailableForInteractive() }

      is ModUpdateSystemOptions -> false

      is ModShowConflicts,
      is ModEditOptions,
        -> canShowDialog

      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
        -> true
    }
  }

  /**
   * Batch mode has no editor, so the guest check falls back to the current client id.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (!isGuest()) return super.executeInBatch(context, command)
    if (command.isAvailableForBatch()) return super.executeInBatch(context, command)
    else return super.executeInBatch(context, commandIsNotAvailable)
  }

  /**
   * Only system-options updates, alone or nested in a composite, are rejected here. Dialog-type
   * commands pass regardless of the registry flag.
   */
  private fun ModCommand.isAvailableForBatch(): Boolean {
    return when (this) {
      is ModCompositeCommand -> commands().all { it.isAvailableForBatch() }

      is ModUpdateSystemOptions -> false

      is ModShowConflicts,
      is ModNothing,
        -> true

      is ModUpdateReferences,
      is ModCopyToClipboard,
      is ModUpdateFileText,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModStartRename,
      is ModStartTemplate,
        -> true

      is ModChooseAction,
      is ModEditOptions,
        -> true
    }
  }

  /**
   * When no session is registered for the resolved client id, the request is treated as coming
   * from the host.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = if (editor != null) {
      ClientEditorManager.getClientId(editor)
    } else {
      null
    }
    val clientId2 = clientId ?: ClientId.current

    val lifetimeHost = ClientSessionsManager.getAppSession(clientId2)
    return lifetimeHost?.isGuest ?: false
  }

  companion object {
    // Per-position keys used when unpacking the encrypted string table.
    private val CHUNK_KEYS = intArrayOf(8, 106, 64, 121, 125, 27, 91)

    private val SUBSTITUTION = intArrayOf(
      113, 170, 161, 218, 11, 151, 125, 238, 146, 5,
      196, 110, 88, 127, 178, 141, 50, 59, 23, 97,
      35, 74, 217, 64, 153, 155, 116, 126, 3, 221,
      188, 38, 51, 40, 205, 18, 133, 30, 239, 184,
      209, 171, 251, 244, 252, 202, 27, 49, 167, 73,
      254, 132, 230, 219, 150, 193, 28, 237, 120, 122,
      160, 58, 186, 201, 43, 235, 128, 46, 243, 8,
      181, 173, 142, 55, 250, 79, 10, 137, 114, 136,
      31, 249, 37, 102, 119, 48, 234, 94, 183, 25,
      115, 191, 92, 15, 39, 197, 255, 76, 117, 93,
      165, 12, 98, 130, 72, 207, 100, 199, 208, 212,
      70, 2, 32, 247, 222, 242, 106, 134, 52, 163,
      135, 85, 232, 123, 4, 187, 66, 152, 246, 143,
      29, 231, 22, 166, 213, 156, 84, 36, 26, 33,
      75, 195, 182, 144, 177, 1, 21, 223, 129, 157,
      60, 104, 7, 241, 229, 99, 203, 192, 24, 185,
      172, 90, 179, 139, 154, 47, 34, 158, 159, 190,
      71, 45, 68, 83, 9, 211, 147, 253, 69, 16,
      121, 168, 124, 0, 245, 57, 189, 105, 215, 169,
      225, 198, 162, 95, 103, 240, 20, 226, 42, 140,
      67, 138, 109, 149, 248, 206, 82, 53, 164, 77,
      210, 56, 145, 174, 89, 86, 44, 176, 111, 224,
      227, 228, 180, 61, 78, 17, 6, 81, 63, 233,
      41, 13, 96, 112, 65, 54, 236, 216, 87, 200,
      204, 108, 220, 131, 175, 148, 194, 62, 19, 101,
      80, 91, 14, 118, 107, 214,
    )

    /**
     * The second unpack call starts at the index the first one returned, so both groups fill one
     * table of 11 slots in order.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(11).also {
      val count = unpackStrings("", 26, 111, it, 0)
      unpackStrings("", 19, 7, it, count)
    }

    private val decryptedStrings = arrayOfNulls<String>(11)

    // Splits length-prefixed chunks out of the packed data and unmasks each of them.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        into[count++] = unmaskChunk(data.substring(offset, offset + length), key)
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var position = 0
      do {
        // Each character is XORed with the call key mixed with a key that repeats every 7
        // positions, so position 7 reuses the same entry as position 0.
        chars[position] = (chars[position].code xor (key xor CHUNK_KEYS[position % 7])).toChar()
        position++
      } while (position < chars.size)
      return String(chars).intern()
    }

    // Decrypts a string of the table on first use and caches the result.
    private fun decryptString(selector: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of the XOR are kept, and the result must be below 11 to index the
      // tables.
      val slot = (selector xor seed xor 0x32ed) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first masked character's low byte picks an offset that is subtracted from both
      // starting keys.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = key xor seed
      // Subtraction wraps into 0..255; for example, a low byte of 10 with offset 30 gives -20,
      // which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the character just decoded,
          // so each key depends on all earlier even positions. Rotating 1 gives 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls for the same slot return this cached, interned string without decoding again.
      decryptedStrings[slot] = result
      return result
    }
  }
}
