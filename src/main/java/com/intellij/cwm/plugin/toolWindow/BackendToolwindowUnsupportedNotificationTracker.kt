/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported, but only
 * while the project's user manager reports at least one follower. A message-bus listener handles
 * windows as they are shown, and a followers subscription sweeps every registered window when
 * followers first appear and removes the banners when none are left. When the user closes a
 * banner, the decorator is marked with KEY so that it is not added again. Those marks are cleared
 * once the session-enabled flag becomes false. Message keys are read from a packed table and
 * decoded on first use.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    // per-position xor values used when unpacking the string table
    private val UNPACK_KEYS = intArrayOf(1, 117, 60, 112, 65, 124, 98)

    // substitution table selecting the start key from the first encoded char
    private val DECRYPT_TABLE = intArrayOf(
      140, 243, 63, 146, 40, 211, 210, 99, 202, 188, 129, 30, 11, 115, 236, 57,
      92, 35, 168, 126, 154, 93, 190, 231, 90, 239, 103, 164, 87, 3, 219, 201,
      186, 138, 102, 10, 223, 119, 53, 113, 225, 13, 203, 198, 153, 109, 52, 81,
      251, 78, 149, 237, 246, 227, 123, 41, 167, 32, 19, 181, 224, 31, 48, 38,
      215, 174, 76, 47, 177, 160, 66, 142, 233, 56, 124, 130, 96, 105, 34, 172,
      220, 209, 253, 74, 183, 131, 158, 69, 232, 62, 240, 112, 59, 127, 58, 150,
      100, 108, 176, 25, 67, 86, 166, 208, 180, 65, 214, 24, 245, 16, 5, 50,
      249, 29, 157, 212, 179, 206, 68, 43, 20, 144, 0, 98, 37, 250, 110, 71,
      230, 162, 222, 199, 218, 97, 9, 14, 161, 200, 61, 54, 184, 42, 18, 133,
      247, 155, 229, 207, 216, 85, 254, 72, 187, 170, 156, 242, 205, 163, 252, 171,
      15, 145, 95, 33, 46, 228, 122, 101, 204, 255, 23, 28, 226, 27, 22, 75,
      134, 8, 135, 241, 26, 36, 125, 136, 194, 80, 107, 77, 121, 185, 141, 182,
      73, 147, 1, 2, 139, 70, 244, 44, 173, 197, 221, 106, 196, 235, 217, 193,
      116, 7, 132, 49, 89, 118, 128, 234, 195, 51, 17, 117, 178, 39, 148, 111,
      169, 114, 238, 152, 165, 192, 84, 64, 137, 83, 94, 191, 159, 189, 55, 82,
      104, 12, 91, 88, 21, 213, 248, 175, 151, 143, 45, 4, 60, 6, 79, 120
    )

    /**
     * Filled once when the companion is initialised, before KEY is created, because KEY's name is
     * read from this table.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with one slot per table entry, indexed like encryptedStrings and filled by
     * decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(8)

    /**
     * Set to true on a decorator whose banner the user closed, so that addNotification skips it
     * until the session-enabled handler removes the mark.
     */
    val KEY: Key<Boolean> = Key.create<Boolean>(decryptString(1949158660, -1949167965, -1949157548))

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(8)
      // The second segment is written from the count returned by the first, so its entries follow
      // on in the same array.
      val count = unpackSegment("", 7, 91, strings, 0)
      unpackSegment("", 30, 21, strings, count)
      return strings
    }

    // each packed entry is followed by the length of the next one
    private fun unpackSegment(packed: String, firstLength: Int, segmentKey: Int, strings: Array<String?>, start: Int): Int {
      // Each entry is cut from packed at index, and every character is XORed with segmentKey and
      // with UNPACK_KEYS[position % 7], so the extra key repeats every seven characters. The
      // character after an entry gives the length of the next one, and the loop ends when that
      // position reaches the end of packed.
      var count = start
      var index = -1
      var length = firstLength
      while (true) {
        index++
        val chars = packed.substring(index, index + length).toCharArray()
        var position = 0
        do {
          chars[position] = (chars[position].code xor (segmentKey xor UNPACK_KEYS[position % 7])).toChar()
          position++
        }
        while (position < chars.size)
        strings[count++] = String(chars).intern()
        index += length
        if (index >= packed.length) return count
        length = packed[index].code
      }
    }

    // decodes a table entry on first use and caches the result
    private fun decryptString(id: Int, keyPart: Int, salt: Int): String {
      // Only the low 16 bits of id ^ salt ^ constant select the slot, so they must land inside the
      // eight-entry table.
      val index = (id xor salt xor 0xfffffa56.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded character, masked to a byte, chooses a table value that is subtracted
        // from both keys.
        val tableValue = DECRYPT_TABLE[chars[0].code and 0xff]
        val mixed = keyPart xor salt
        var evenKey = (mixed and 0xff) - tableValue
        // Wraps the byte subtraction into 0..255. For example, a low byte of 10 and a table value
        // of 30 give -20, which becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - tableValue
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each character is decoded, its key is
        // rotated right by three bits within a byte and XORed with the decoded character code, so
        // every key depends on the text before it.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  init {
    val connection = project.messageBus.connect()
    // start analysing only after there is someone from outside
    val clientSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Windows shown while there are no followers are left alone; the sweep in the followers
        // handler covers them later.
        if (!hasFollowers()) return
        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, clientSession)
        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // Keeps the sweeps to one per change: banners are added once when followers first appear and
    // removed once when they are all gone, not on every change to the followers set.
    var notificationsShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        if (!notificationsShown) {
          notificationsShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (toolWindowId in toolWindowManager.toolWindowIds) {
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
            val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindowId, clientSession)
            if (mode.isUnsupported) {
              addNotification(toolWindow)
            }
          }
        }
      }
      else {
        if (!notificationsShown) return@advise
        notificationsShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (toolWindowId in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
          // Only banners of this class are removed, and the KEY marks stay, so a banner the user
          // closed does not come back when followers return.
          removeNotification(toolWindow)
        }
      }
    }
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (toolWindowId in toolWindowManager.toolWindowIds) {
        val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
        // Windows whose content has not been created get no banner from addNotification, so they
        // are skipped here as well.
        if (toolWindow.contentManagerIfCreated == null) continue
        val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: continue
        ClientProperty.remove(internalDecorator, KEY)
      }
    }
  }

  private fun hasFollowers() = UserManager.getInstance(project).followers.isNotEmpty()

  private fun addNotification(toolWindow: ToolWindow) {
    // The banner goes only onto decorators of the concrete implementation type, onto windows whose
    // content already exists and that the user has not dismissed. An existing header is never
    // replaced.
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (ClientProperty.get(internalDecorator, KEY) == true) return
    if (internalDecorator.headerComponent != null) return
    // unsupported
    internalDecorator.headerComponent = MyNotification().apply {
      @Suppress("DialogTitleCapitalization")
      text = CodeWithMeBackendBundle.message(decryptString(1612519932, 1612535788, -1612520536))
      @Suppress("DialogTitleCapitalization")
      toolTipText = CodeWithMeBackendBundle.message(decryptString(1612519933, -1612535276, -1612520536))

      setCloseAction {
        val versionedHeaderComponent = internalDecorator.headerComponent
        // By the time this runs the header may have been replaced or removed, so the mark is set
        // and the header cleared only if our banner is still there.
        if (versionedHeaderComponent !is MyNotification) return@setCloseAction
        ClientProperty.put(internalDecorator, KEY, true)
        internalDecorator.headerComponent = null
      }
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (internalDecorator.headerComponent !is MyNotification) return
    internalDecorator.headerComponent = null
  }

  /**
   * A separate subclass lets removeNotification and the close action tell this banner apart from
   * header components set elsewhere.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
