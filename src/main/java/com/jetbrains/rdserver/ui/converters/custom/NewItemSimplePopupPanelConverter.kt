/*
 * Turns a new-item popup panel into a backend UI model. It walks the Swing tree depth-first,
 * converts each JComponent to its model, and picks the first text box and the first tree grid from
 * the result. Enter in the text box and a double-click in the list both run the panel's apply
 * action, and up/down in the text box move the list selection. When there is no list, or the list
 * has fewer than two children, only the text box is returned, or a label if there is no text box
 * either. The companion's string table is unpacked at class init and each entry is decoded once,
 * on first use.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val beComponents = TreeTraverse.descendantsDfs(component as JComponent) {
      // Only JComponent children are descended into, so non-JComponent children and everything
      // below them are skipped.
      it.components.mapNotNull { child -> child as? JComponent }.asSequence()
    }.map {
      // Each converted component contributes itself and all of its model descendants, so nested
      // text boxes and grids are reachable by the type filters below.
      it.toBeModel(trackOptions, lifetime).descendants()
    }.flatten()

    // The first text box in traversal order is chosen, and its validation style is switched to an
    // inner border when that property is present.
    val beTextBox = beComponents.filterIsInstance<BeTextBox>().firstOrNull()
    beTextBox?.let {
      it.validationStyle?.set(ValidationStyle.InnerBorder)
    }

    // This stays null when no text box was found, which decides the early returns below.
    val textBoxBehaviorWrapper = beTextBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }
    val beList = beComponents.filterIsInstance<BeTreeGrid>().firstOrNull()
    if (beList == null || beList.fakeRoot.children.isEmpty() || beList.fakeRoot.children.size == 1) {
      // For example, a list with a single line returns just the Enter-enabled text box.
      return textBoxBehaviorWrapper
             ?: label(SplitBackendBundle.message(decodeString(484696860 - 7750, -484696860 - -9291, 62083267591980L.toInt())))
    }
    if (textBoxBehaviorWrapper == null) {
      // A list without a text box is returned bare, with no autoscroll or double-click behaviour.
      return beList
    }
    beList.run {
      configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
    }
    // The lines are collected once, so the up/down handlers cycle over the lines that exist at
    // conversion time.
    val beListLines = beList.descendantsOfType<BeTreeGridLine>().toList()

    // Up/down in the text box move the selection in the list, wrapping around at the ends
    textBoxBehaviorWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
      // If no line is selected, the key does nothing. With three lines and index 0 selected, Up
      // clears index 0 and selects index 2.
      val currentIndex = beListLines.indexOfFirst { it.isSelected.value }
      if (currentIndex < 0) return@withCustomShortcut

      beListLines[currentIndex].isSelected.value = false
      if (currentIndex == 0)
        beListLines[beListLines.size - 1].isSelected.value = true
      else
        beListLines[currentIndex - 1].isSelected.value = true
    }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
      // With three lines and index 2 selected, Down clears index 2 and selects index 0.
      val currentIndex = beListLines.indexOfFirst { it.isSelected.value }
      if (currentIndex < 0) return@withCustomShortcut

      beListLines[currentIndex].isSelected.value = false
      if (currentIndex == beListLines.size - 1)
        beListLines[0].isSelected.value = true
      else
        beListLines[currentIndex + 1].isSelected.value = true
    }
    // A double-click applies in the same way as Enter in the text box.
    val listBehaviorWrapper = beList.withDoubleClick(lifetime) {
      component.applyAction.consume(null)
    }

    // The text box row is placed above the list row.
    return verticalGrid {
      row {
        textBoxBehaviorWrapper
      }
      row {
        listBehaviorWrapper
      }
    }
  }

  private companion object {
    /**
     * These keys are indexed by character position modulo 7, so all seven are cycled through.
     */
    private val SEGMENT_KEYS = intArrayOf(1, 127, 81, 115, 44, 79, 101)

    /**
     * This table has 256 entries and is indexed by the low byte of a stored entry's first
     * character. The value it gives is subtracted from both decode keys.
     */
    private val SUBSTITUTION = intArrayOf(
      36, 80, 135, 57, 201, 118, 55, 128, 214, 176,
      163, 161, 147, 70, 107, 122, 219, 242, 204, 189,
      194, 170, 49, 252, 185, 238, 191, 91, 222, 215,
      203, 92, 160, 16, 205, 43, 210, 95, 17, 199,
      133, 241, 56, 151, 209, 15, 227, 143, 153, 233,
      202, 231, 42, 228, 234, 67, 124, 140, 89, 53,
      25, 45, 197, 13, 157, 148, 22, 59, 65, 224,
      244, 218, 169, 237, 6, 174, 240, 77, 236, 60,
      175, 47, 30, 31, 3, 132, 29, 127, 28, 117,
      212, 37, 200, 86, 187, 188, 100, 126, 192, 115,
      220, 72, 162, 121, 229, 136, 85, 243, 179, 76,
      213, 19, 111, 33, 235, 245, 0, 165, 255, 20,
      8, 109, 131, 1, 71, 253, 154, 81, 171, 250,
      2, 193, 141, 87, 14, 251, 38, 159, 46, 41,
      217, 248, 181, 239, 9, 27, 21, 104, 94, 75,
      182, 190, 216, 150, 130, 5, 96, 79, 11, 7,
      50, 146, 232, 139, 168, 166, 44, 137, 226, 66,
      116, 112, 88, 74, 180, 58, 195, 206, 98, 105,
      23, 63, 177, 4, 134, 223, 113, 24, 48, 73,
      129, 167, 221, 254, 54, 84, 246, 114, 172, 40,
      93, 207, 32, 64, 34, 108, 103, 99, 123, 97,
      211, 152, 230, 156, 82, 10, 68, 83, 178, 184,
      225, 173, 149, 196, 208, 101, 119, 51, 106, 120,
      198, 183, 52, 158, 90, 78, 69, 110, 125, 144,
      142, 186, 39, 155, 26, 145, 12, 62, 35, 249,
      102, 247, 138, 164, 61, 18
    )

    /**
     * Both arrays have 11 slots. The second one caches decoded results by the same slot number.
     */
    private val encryptedStrings = arrayOfNulls<String>(11)
    private val decodedStrings = arrayOfNulls<String>(11)

    init {
      var count = unpackStrings("", 9, 93, encryptedStrings, 0)
      // The second call starts at the index returned by the first, so their entries do not
      // overlap.
      count = unpackStrings("", 2, 91, encryptedStrings, count)
    }

    // Splits length-prefixed segments out of the packed data and unmasks each of them
    private fun unpackStrings(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the seed combined with a position key.
          chars[j] = (chars[j].code xor (seed xor SEGMENT_KEYS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        // Each later segment's length is the code of the character just before it.
        length = data[offset].code
        offset++
      }
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(index: Int, key: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 11 slots or the array
      // access throws.
      val slot = (index xor salt xor 0xffffbbfe.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor salt
        // The low byte of key xor salt drives even positions and the next byte drives odd
        // positions. Each is reduced by the shift and wrapped into 0..255.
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
            // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
            // every character depends on the one before it at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls for this slot return the cached string without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
