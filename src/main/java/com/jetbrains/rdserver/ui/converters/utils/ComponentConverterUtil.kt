/*
 * Translates Swing component state into BeControl model properties: visibility, enabled and focus
 * flags, tooltip, margins from insets and borders, size constraints, and text with its mnemonic
 * index. Border and size conversion depend on the BeConversionContext passed in, and each helper
 * returns a BeControl that the caller chains into the next step. The same object also dispatches
 * synthetic left clicks through the IDE event queue and decides whether a component sits in a
 * modal-like window. A few string constants live in an encoded table that is unpacked once when
 * the object initialises; decodeString then decodes each entry on first use.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

object ComponentConverterUtil{
    /**
     * Built once at object initialisation; decodeString indexes into this table, and both arrays
     * have 20 slots.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Lazily filled by decodeString; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(20)

    /**
     * The caller picks which ControlVisibility an invisible component gets, so a hidden component
     * is not forced to Hidden.
     */
    fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
        visible.set(component.getControlVisibility(invisibleState))
        enabled.set(component.isEnabled)
        focusable.set(component.isFocusable)
        tooltip.set(component.toolTipText)
    }

    /**
     * Only the component's own isVisible flag is checked, not whether its ancestors are showing.
     */
    fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden) =
        when (isVisible) {
            false -> invisibleState
            true -> ControlVisibility.Visible
        }

    /**
     * True only when all four sides are exactly zero; a negative side counts as non-empty.
     */
    fun Insets.isEmpty() = left == 0 && top == 0 && right == 0 && bottom == 0

    /**
     * Returns the control unchanged when all sides are zero. JBInsets values go through
     * BeUtil.descale before becoming margins, while plain Insets are taken as given.
     */
    fun BeControl.withMargin(insets: Insets): BeControl {
        if (insets.isEmpty())
            return this

        val margins = if (insets is JBInsets) margin(
            left = BeUtil.descale(insets.left),
            top = BeUtil.descale(insets.top),
            right = BeUtil.descale(insets.right),
            bottom = BeUtil.descale(insets.bottom)
        )
        else margin(
            left = insets.left,
            top = insets.top,
            right = insets.right,
            bottom = insets.bottom
        )

        // The argument is a margin object rather than Insets, so this resolves to the DSL
        // withMargin, not back to this overload.
        return this.withMargin(margins)
    }

    /**
     * Unlike withMargin(Insets), this does no descaling, even for JBInsets.
     */
    fun Insets.toBeMargin() = margin(left, top, right, bottom)

    /**
     * Inside apply, plain this is the label, so the receiver string is reached through the
     * labelled this.
     */
    fun String.toBeLabel() = BeLabel(false).apply { text.set(this@toBeLabel) }

    /**
     * Border conversion is skipped for action toolbars and editor components in every context, for
     * trees only inside a scroll pane, and for any other component only when it is invisible
     * inside a tree grid.
     */
    private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext) =
        when (component) {
            is ActionToolbar -> true
            is EditorComponentImpl -> true
            is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
            else -> !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
        }

    /**
     * The checks run in order. A missing border leaves the control unchanged. A titled border
     * becomes a BeTitledBorder, using its left inside inset as the title indent and its outside
     * insets as an outer margin. The two status bar widget borders, matched by theme name, are
     * dropped. Any other border is flattened to a margin.
     */
    fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (doNotConvertBorder(component, conversionContext))
            return this

        val border = component.border ?: return this

        if (border is IdeaTitledBorder) {
            val title = border.title
            val titleIndent = border.insideInsets.left
            val outerMargin = border.outsideInsets.toBeMargin()
            return this.withBorder(BeTitledBorder(title, titleIndent, outerMargin))
        }

        // status bar widget borders are left unconverted
        val noBorder = border is NamedBorder && border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()
        if (noBorder)
            return this

        // Status bar icon borders are matched by their theme name and also left unconverted.
        val iconBorderMarker = border is NamedBorder && border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()
        if(iconBorderMarker)
            return this

        // Goes through withMargin(Insets), so JBInsets from the border are descaled and all-zero
        // insets add nothing.
        return this.withMargin(border.getBorderInsets(component))
    }

    /**
     * Only popups and tree grids carry size constraints; in every other context
     * withSizeConstraints returns the control untouched.
     */
    private fun shouldConvertSizeConstraints(context: BeConversionContext) = when (context) {
        BeConversionContext.POPUP -> true
        BeConversionContext.TREE_GRID -> true
        else -> false
    }

    /**
     * Only sizes explicitly set on the component are carried over, and only when both width and
     * height are positive; a preferred size set to 300x0, for example, is skipped. Accepted sizes
     * are applied one on top of another: preferred, then maximum, then minimum.
     */
    fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
        fun Dimension.isNotEmpty() = width > 0 && height > 0

        if (!shouldConvertSizeConstraints(conversionContext)) {
            return this
        }
        var res = this
        if (component.isPreferredSizeSet) {
            val preferredSize = component.preferredSize
            if (preferredSize.isNotEmpty()) {
                res = res.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
            }
        }
        if (component.isMaximumSizeSet) {
            val maximumSize = component.maximumSize
            if (maximumSize.isNotEmpty()) {
                res = res.withMaxSize(component.maximumSize.width, component.maximumSize.height)
            }

        }
        if (component.isMinimumSizeSet) {
            val minimumSize = component.minimumSize
            if (minimumSize.isNotEmpty()) {
                res = res.withMinSize(component.minimumSize.width, component.minimumSize.height)
            }
        }

        return res
    }

    /**
     * The mnemonic is processed first because that step sets shortcutIndex on the control.
     * BeRichText also receives the foreground, but only when the foreground is not a look-and-feel
     * default. Other BeAbstractText subtypes get only shortcutIndex updated.
     */
    internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
        val text = processMnemonic(text, mnemonicIndex)
        when (this) {
            is BeRichText -> this.text.set(text.toRichText(currentForeground.getCustomForeground()))
            is BeLabel    -> this.text.set(text)
        }
    }

    /**
     * Null text becomes empty. Text that starts, ignoring case, with an encoded prefix is returned
     * untouched, and shortcutIndex keeps its previous value.
     */
    private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
        val text = text ?: ""

        if (text.startsWith(decodeString(-1357921219, -1357922757, 1357930516), true)) {
            return text
        }

        // With mnemonicIndex 2, shortcutIndex becomes 2 and UIUtil.removeMnemonic strips the
        // markers. With -1, UIUtil.getDisplayMnemonicIndex supplies the index and the text is kept
        // as is.
        val index   = if (mnemonicIndex >= 0) mnemonicIndex else UIUtil.getDisplayMnemonicIndex(text)
        val newText = if (mnemonicIndex >= 0) UIUtil.removeMnemonic(text) else text

        shortcutIndex.set(index)

        return newText
    }

    /**
     * UIResource colours come from the look and feel, so they give null; an explicitly set colour,
     * or null itself, passes through.
     */
    internal fun Color?.getCustomForeground(): Color? = if (this !is UIResource) this else null

    /**
     * Prefers controlId; when it is empty, falls back to the string form of dataId, or to an empty
     * string when dataId holds no value.
     */
    internal fun BeControl.getControlOrDataId() = if (controlId.value.isEmpty()) (dataId.valueOrNull ?: "").toString() else controlId.value

    /**
     * Aims a left-button click with the given count at the centre of bounds, or at 0,0 within the
     * component when bounds is null. The event never triggers a popup and is handed directly to
     * IdeEventQueue.dispatchEvent rather than posted.
     */
    internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
        val point = bounds?.getCenter() ?: Point()

        val syntheticClickEvent = ClickListener.SyntheticClickEvent(
            this,
            System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK,
            point.x,
            point.y,
            clickCount,
            /* triggerPopup */ false,
            MouseEvent.BUTTON1
        )

        IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
    }

    /**
     * A component is modal-like when its window, or any owner up the chain, is a modal Dialog. It
     * also counts when the root pane has the settings host key set to true, or has any value under
     * a second, encoded client property key. Elvis binds tighter than ||, so each root-pane check
     * defaults to false on its own. Null components and components without a window give false.
     */
    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        if (component == null) return false
        val window = SwingUtilities.getWindowAncestor(component) ?: return false

        return isWindowOrItsAncestorModal(window)
                || (window as? RootPaneContainer)?.rootPane?.let { rootPane ->
                    rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
                } ?: false
                || (window as? RootPaneContainer)?.rootPane?.let { rootPane ->
                    rootPane.getClientProperty(decodeString(-218788587, 218771822, 218769726)) != null
                } ?: false
    }

    /**
     * Recurses up the owner chain: a non-modal frame owned by a modal dialog gives true, while a
     * chain without a modal Dialog ends at a null owner and gives false.
     */
    internal fun isWindowOrItsAncestorModal(window : Window) : Boolean {
        if (window is Dialog && window.isModal) {
            return true
        }
        val owner = window.owner
        return if (owner == null) {
            false
        } else isWindowOrItsAncestorModal(owner)
    }

    // splits both blobs into length-prefixed segments and undoes the per-character xor of each segment
    private fun decodeStringTable(): Array<String?> {
        // Entries are stored in the order they are read across both blobs, so an entry's table
        // index is its position in that sequence.
        val table = arrayOfNulls<String>(20)
        var count = 0
        // Each triple holds a blob, the length of its first segment and a key for the whole blob.
        // After each segment, the next character's code gives the length of the following segment.
        for ((blob, firstLength, blobKey) in listOf(Triple("", 6, 8), Triple("", 33, 72))) {
            var length = firstLength
            var start = 0
            while (true) {
                val chars = blob.substring(start, start + length).toCharArray()
                var index = 0
                do {
                    // Each character is xored with the blob key combined with segmentKey of its
                    // position modulo 7, so the key pattern repeats every seven characters and
                    // restarts in each segment.
                    chars[index] = (chars[index].code xor (blobKey xor segmentKey(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                table[count++] = String(chars).intern()
                start += length
                if (start >= blob.length) break
                length = blob[start].code
                // Steps past the length character so that it is not read as part of the next
                // segment.
                start++
            }
        }
        return table
    }

    /**
     * Supplies the key for each position in the seven-character cycle; callers pass only 0 to 6,
     * so the else branch covers position 6.
     */
    private fun segmentKey(position: Int) = when (position) {
        0 -> 87
        1 -> 106
        2 -> 72
        3 -> 35
        4 -> 122
        5 -> 28
        else -> 125
    }

    // decrypts an entry of the string table on first use and caches it
    private fun decodeString(id: Int, seed: Int, key: Int): String {
        // The table index is the low 16 bits of id xor key xor a fixed mask; seed plays no part in
        // choosing the entry.
        val index = (id xor key xor 0xffffa439.toInt()) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            // The starting keys come from seed xor key: the low byte for even positions and the
            // next byte for odd positions. Each is reduced by the substitution of the first
            // encoded character's low byte and wrapped into 0..255. For example, a low byte of 10
            // with a shift of 30 gives 10 - 30 + 256 = 236.
            val shift = substitution(chars[0].code and 0xff)
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character, its key is rotated right by three bits within a byte
                    // and xored with the just-decoded character, so each character depends on the
                    // previous one of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            decodedStrings[index] = String(chars).intern()
        }
        // The slot is non-null here because the branch above fills it on first use.
        return decodedStrings[index]!!
    }

    /**
     * Called with a value already masked to 0..255, so only 255 reaches the else branch.
     */
    private fun substitution(value: Int) = when (value) {
        0 -> 19; 1 -> 12; 2 -> 244; 3 -> 205; 4 -> 208; 5 -> 108; 6 -> 103; 7 -> 124; 8 -> 5; 9 -> 156
        10 -> 28; 11 -> 85; 12 -> 8; 13 -> 231; 14 -> 82; 15 -> 86; 16 -> 17; 17 -> 91; 18 -> 41; 19 -> 76
        20 -> 123; 21 -> 163; 22 -> 42; 23 -> 102; 24 -> 55; 25 -> 111; 26 -> 181; 27 -> 191; 28 -> 212; 29 -> 39
        30 -> 193; 31 -> 207; 32 -> 142; 33 -> 112; 34 -> 0; 35 -> 83; 36 -> 132; 37 -> 175; 38 -> 194; 39 -> 80
        40 -> 62; 41 -> 240; 42 -> 38; 43 -> 68; 44 -> 23; 45 -> 215; 46 -> 51; 47 -> 22; 48 -> 199; 49 -> 73
        50 -> 220; 51 -> 206; 52 -> 170; 53 -> 64; 54 -> 10; 55 -> 100; 56 -> 133; 57 -> 75; 58 -> 72; 59 -> 95
        60 -> 110; 61 -> 18; 62 -> 27; 63 -> 165; 64 -> 230; 65 -> 178; 66 -> 253; 67 -> 70; 68 -> 247; 69 -> 182
        70 -> 36; 71 -> 158; 72 -> 6; 73 -> 53; 74 -> 147; 75 -> 243; 76 -> 13; 77 -> 151; 78 -> 159; 79 -> 183
        80 -> 26; 81 -> 114; 82 -> 254; 83 -> 135; 84 -> 251; 85 -> 225; 86 -> 172; 87 -> 245; 88 -> 113; 89 -> 169
        90 -> 81; 91 -> 232; 92 -> 196; 93 -> 173; 94 -> 161; 95 -> 126; 96 -> 234; 97 -> 229; 98 -> 149; 99 -> 119
        100 -> 35; 101 -> 188; 102 -> 195; 103 -> 252; 104 -> 11; 105 -> 116; 106 -> 54; 107 -> 166; 108 -> 79; 109 -> 233
        110 -> 221; 111 -> 77; 112 -> 209; 113 -> 25; 114 -> 136; 115 -> 214; 116 -> 201; 117 -> 106; 118 -> 140; 119 -> 43
        120 -> 29; 121 -> 148; 122 -> 210; 123 -> 109; 124 -> 224; 125 -> 49; 126 -> 155; 127 -> 30; 128 -> 121; 129 -> 71
        130 -> 192; 131 -> 37; 132 -> 235; 133 -> 198; 134 -> 130; 135 -> 69; 136 -> 50; 137 -> 213; 138 -> 14; 139 -> 197
        140 -> 204; 141 -> 66; 142 -> 15; 143 -> 187; 144 -> 98; 145 -> 144; 146 -> 125; 147 -> 61; 148 -> 87; 149 -> 176
        150 -> 153; 151 -> 120; 152 -> 162; 153 -> 154; 154 -> 174; 155 -> 139; 156 -> 219; 157 -> 94; 158 -> 47; 159 -> 129
        160 -> 45; 161 -> 56; 162 -> 52; 163 -> 44; 164 -> 4; 165 -> 238; 166 -> 239; 167 -> 78; 168 -> 255; 169 -> 241
        170 -> 242; 171 -> 223; 172 -> 217; 173 -> 131; 174 -> 236; 175 -> 150; 176 -> 226; 177 -> 128; 178 -> 137; 179 -> 96
        180 -> 84; 181 -> 218; 182 -> 65; 183 -> 33; 184 -> 203; 185 -> 24; 186 -> 93; 187 -> 21; 188 -> 97; 189 -> 202
        190 -> 145; 191 -> 99; 192 -> 164; 193 -> 248; 194 -> 67; 195 -> 179; 196 -> 190; 197 -> 138; 198 -> 115; 199 -> 9
        200 -> 152; 201 -> 167; 202 -> 90; 203 -> 31; 204 -> 227; 205 -> 40; 206 -> 249; 207 -> 237; 208 -> 211; 209 -> 104
        210 -> 3; 211 -> 177; 212 -> 118; 213 -> 141; 214 -> 48; 215 -> 89; 216 -> 32; 217 -> 60; 218 -> 185; 219 -> 222
        220 -> 117; 221 -> 92; 222 -> 157; 223 -> 143; 224 -> 105; 225 -> 59; 226 -> 168; 227 -> 250; 228 -> 189; 229 -> 63
        230 -> 134; 231 -> 58; 232 -> 146; 233 -> 200; 234 -> 107; 235 -> 122; 236 -> 228; 237 -> 171; 238 -> 2; 239 -> 1
        240 -> 184; 241 -> 88; 242 -> 127; 243 -> 101; 244 -> 216; 245 -> 160; 246 -> 7; 247 -> 46; 248 -> 186; 249 -> 20
        250 -> 34; 251 -> 74; 252 -> 57; 253 -> 180; 254 -> 16
        else -> 246
    }
}
