/*
 * Converts a Swing JComboBox into a remote UI control model and keeps the two in sync for the
 * given lifetime. convert picks an editable or non-editable model, then layers on enabled state,
 * default property tracking, a validation state read from a named client property, and an optional
 * empty border. Each item is turned into a control by running the combo's cell renderer against a
 * fresh JList. Selections made on the model side are written back into the Swing combo between the
 * beforeModelChange and afterModelChange hooks. A companion object holds a small table of encoded
 * strings that decodeString turns into property keys on first use and caches.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Stateless converter; all per-component state lives in the closures and listeners created by
 * convert and scoped to its lifetime.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // The editable flag is read once, so a combo switched between editable and non-editable
        // after conversion keeps the model kind chosen here.
        val property: BeControlWithValidationOnProperty = if (!component.isEditable) {
             getNonEditable(component, lifetime, trackOptions)
        } else {
            getEditable(component, lifetime, trackOptions)
        }

        // Enabled state is copied once at conversion; any later updates can only come from the
        // default property tracking below.
        property.enabled.set(component.isEnabled)

        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)

        // Watches one named client property and maps its value onto validationResult: two string
        // values give an error or a warning, null clears to passed, and any other value matches no
        // branch and leaves the previous result in place.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component,
            decodeString(-534896670 + -(-25104).toChar().code, -534896670 - 28698, 70919034908798L.toInt()),
            trackOptions, lifetime) {
             when (it) {
                decodeString(1803785340 + (-26171).toChar().code, 1803785340 + 30539, 61210070065097L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationError))
                decodeString(1803785340 + (-26158).toChar().code, -1803785340 + -(-6030).toChar().code, 61210070065097L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                null -> property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

        // Only the boolean true triggers the wrap; a missing property or any other value returns
        // the bare control.
        if (component.getClientProperty(decodeString(-534896670 + -(-25107).toChar().code, -534896670 - 14216, 70919034908798L.toInt())) == true) {
            return property.withBorder(BeEmptyBorder())
        }

        return property
    }

    /**
     * Builds the editable model around the converted editor component, so typed text is carried by
     * that component's own model rather than by the items list.
     */
    private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        val items = convertEditableItems(component, trackOptions, lifetime)

        // The editor component is converted with the caller's track options, unlike the items, so
        // it stays live.
        val editorComponent = component.editor.editorComponent
        val model = editorComponent.toBeModel(trackOptions, lifetime)
        val beComponent = BeEditorComboBox(model)
        beComponent.values.addAll(items)
        beComponent.validationStyle.set(ValidationStyle.Border)

        // Every selectedIndex change from the model side is pushed into this Swing combo, wrapped
        // by the optional before and after hooks so listeners can tell model-driven changes apart.
        beComponent.selectedIndex.change.advise(lifetime) { index ->
            trackOptions.beforeModelChange?.invoke()
            component.selectedIndex = index
            trackOptions.afterModelChange?.invoke()
        }

        return beComponent
    }

    /**
     * Builds the read-only model, picks its initial selection, and, when componentChangeTrack is
     * set, rebuilds the item list whenever the Swing model reports a change.
     */
    private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        val items = convertNonEditableItems(component, trackOptions, lifetime)
        // Selection fallback: the item at selectedIndex, which getOrNull turns into null for -1 or
        // out of range; then the first item; then a render of a null value at index 0. For example
        // selectedIndex -1 with three items selects items[0], and an empty model selects the
        // rendered null.
        val selected = items.getOrNull(component.selectedIndex) ?: items.firstOrNull() ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)

        // The selection callback runs only when modelChangeTrack is set; the final lambda passes
        // each item through unchanged.
        val beComponent = lifetime.combobox(items, selected, "", { e ->
            if (trackOptions.modelChangeTrack) {
                trackOptions.beforeModelChange?.invoke()

                // A component supplied by modelChangeComponentProvider takes precedence when it is
                // a JComboBox; otherwise the captured component is used, so the write can target a
                // different Swing combo.
                val component = (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>) ?: component
                // indexOf compares by equality against the items list built at conversion, and
                // yields -1 when the chosen control is not in it.
                component.selectedIndex = items.indexOf(e)

                trackOptions.afterModelChange?.invoke()
            }
        }) { e -> e }

        // Without componentChangeTrack the item list is a one-time snapshot of the Swing model.
        if (trackOptions.componentChangeTrack) {
            // All three events rebuild the full list from the Swing model and ignore the event's
            // interval, so one added item still re-renders every item.
            val dataListener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) = updateValues()

                override fun intervalRemoved(e: ListDataEvent?) = updateValues()

                override fun contentsChanged(e: ListDataEvent?) = updateValues()

                // Re-reads all items of the Swing model into the combobox
                private fun updateValues() {
                    // Clearing before re-adding means the values list is briefly empty between the
                    // two calls.
                    beComponent.values.clear()
                    beComponent.values.addAll(convertNonEditableItems(component, trackOptions, lifetime))
                }
            }
            // The listener is attached only if the lifetime is still alive, and the matching
            // removal runs when the lifetime ends, so the Swing model does not keep the listener
            // past it.
            lifetime.bracketIfAlive({
                component.model.addListDataListener(dataListener)
            }, {
                component.model.removeListDataListener(dataListener)
            })
        }

        return beComponent
    }

    /**
     * Maps each model index from 0 until size, in order, through itemConverter with both the
     * element and its index; an empty model gives an empty list.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
        return (0 until component.model.size).map {
            val element = component.model.getElementAt(it)
            itemConverter(element, it)
        }
    }

    /**
     * Renders each item unselected and unfocused into a throwaway JList, then converts the result
     * with a new TrackOptions of the same session and false as its second argument instead of the
     * caller's options.
     */
    private fun convertEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, it ->
            component.renderer.getListCellRendererComponent(JList(), item, it, false, false)
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }
    }

    /**
     * Same rendering as for editable items; getNonEditable also calls this from the data listener
     * on every rebuild.
     */
    private fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, it ->
            component.renderer.getListCellRendererComponent(JList(), item, it, false, false)
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }
    }

    /**
     * Holds the encoded string table and its decoded cache, both sized to 11 slots.
     */
    private companion object {
        /**
         * Filled once in init and only read afterwards; each slot holds one encoded string.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazily filled cache parallel to encodedStrings; a null slot means not yet decoded.
         */
        private val decodedStrings: Array<String?>

        // Builds the table of encoded strings read by decodeString
        init {
            // The table has room for 11 strings; count is the next free slot.
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first segment's length is the code of the tab character, 9; after that each
            // segment is preceded by one character whose code gives its length.
            var segmentLength = '\t'.code
            var seed = 24
            var position = -1
            var lastBlock = false
            // Each pass reads one segment: position is first moved past the length character, then
            // the segment is unmasked and stored.
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles through seven constants by position within the segment and
                    // is xored with seed; for example index 8 gives 8 % 7 = 1, mask 29, and with
                    // seed 24 the applied key is 24 xor 29 = 5.
                    val mask = when (index % 7) {
                        0 -> 5
                        1 -> 29
                        2 -> 76
                        3 -> 47
                        4 -> 100
                        5 -> 55
                        else -> 84
                    }
                    chars[index] = (chars[index].code xor (seed xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Interning lets equal decoded keys share one String instance.
                strings[count++] = String(chars).intern()
                // Moves position to the length character of the next segment, if any.
                position += segmentLength
                // More data in the current block means the next segment length is read from the
                // character at position.
                if (position < dataLength) {
                    segmentLength = data[position].code
                    continue
                }
                // The loop ends only after the second block has been read; the first time data
                // runs out it switches to the second block with seed 35 and a first segment length
                // of 2.
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                segmentLength = 2
                position = -1
                seed = 35
                lastBlock = true
            }
            // The decoded cache starts empty and has the same size as the encoded table.
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        // Decodes and caches the string in the slot selected by the given keys
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of index xor seed xor the fixed constant are kept; the result
            // is used directly as the slot number, so it must fall within the 11 slots.
            val slot = (index xor seed xor 0xffffb18f.toInt()) and 0xffff
            // Decoding happens once per slot; later calls return the cached string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character selects a shift value from a fixed
                // 256-entry table.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 24
                    1 -> 222
                    2 -> 174
                    3 -> 164
                    4 -> 61
                    5 -> 232
                    6 -> 110
                    7 -> 122
                    8 -> 88
                    9 -> 228
                    10 -> 196
                    11 -> 107
                    12 -> 183
                    13 -> 182
                    14 -> 146
                    15 -> 223
                    16 -> 227
                    17 -> 62
                    18 -> 9
                    19 -> 84
                    20 -> 149
                    21 -> 25
                    22 -> 20
                    23 -> 194
                    24 -> 45
                    25 -> 48
                    26 -> 240
                    27 -> 6
                    28 -> 124
                    29 -> 163
                    30 -> 192
                    31 -> 42
                    32 -> 178
                    33 -> 76
                    34 -> 131
                    35 -> 86
                    36 -> 26
                    37 -> 141
                    38 -> 17
                    39 -> 246
                    40 -> 46
                    41 -> 204
                    42 -> 37
                    43 -> 239
                    44 -> 58
                    45 -> 144
                    46 -> 151
                    47 -> 29
                    48 -> 138
                    49 -> 210
                    50 -> 150
                    51 -> 116
                    52 -> 32
                    53 -> 217
                    54 -> 82
                    55 -> 159
                    56 -> 136
                    57 -> 113
                    58 -> 90
                    59 -> 220
                    60 -> 148
                    61 -> 214
                    62 -> 77
                    63 -> 21
                    64 -> 117
                    65 -> 38
                    66 -> 3
                    67 -> 14
                    68 -> 50
                    69 -> 206
                    70 -> 126
                    71 -> 237
                    72 -> 158
                    73 -> 230
                    74 -> 109
                    75 -> 34
                    76 -> 64
                    77 -> 168
                    78 -> 198
                    79 -> 115
                    80 -> 96
                    81 -> 152
                    82 -> 213
                    83 -> 134
                    84 -> 179
                    85 -> 72
                    86 -> 129
                    87 -> 103
                    88 -> 184
                    89 -> 105
                    90 -> 180
                    91 -> 93
                    92 -> 130
                    93 -> 5
                    94 -> 199
                    95 -> 108
                    96 -> 78
                    97 -> 11
                    98 -> 75
                    99 -> 154
                    100 -> 248
                    101 -> 155
                    102 -> 236
                    103 -> 114
                    104 -> 185
                    105 -> 190
                    106 -> 245
                    107 -> 47
                    108 -> 235
                    109 -> 197
                    110 -> 167
                    111 -> 139
                    112 -> 30
                    113 -> 166
                    114 -> 23
                    115 -> 142
                    116 -> 188
                    117 -> 33
                    118 -> 36
                    119 -> 27
                    120 -> 145
                    121 -> 231
                    122 -> 153
                    123 -> 63
                    124 -> 127
                    125 -> 67
                    126 -> 189
                    127 -> 241
                    128 -> 225
                    129 -> 160
                    130 -> 147
                    131 -> 181
                    132 -> 221
                    133 -> 244
                    134 -> 234
                    135 -> 249
                    136 -> 207
                    137 -> 0
                    138 -> 69
                    139 -> 173
                    140 -> 247
                    141 -> 135
                    142 -> 161
                    143 -> 187
                    144 -> 202
                    145 -> 157
                    146 -> 165
                    147 -> 212
                    148 -> 19
                    149 -> 112
                    150 -> 57
                    151 -> 205
                    152 -> 80
                    153 -> 16
                    154 -> 170
                    155 -> 39
                    156 -> 140
                    157 -> 71
                    158 -> 53
                    159 -> 66
                    160 -> 4
                    161 -> 137
                    162 -> 208
                    163 -> 92
                    164 -> 243
                    165 -> 203
                    166 -> 211
                    167 -> 201
                    168 -> 176
                    169 -> 98
                    170 -> 41
                    171 -> 118
                    172 -> 171
                    173 -> 238
                    174 -> 99
                    175 -> 186
                    176 -> 215
                    177 -> 111
                    178 -> 70
                    179 -> 7
                    180 -> 101
                    181 -> 52
                    182 -> 123
                    183 -> 251
                    184 -> 200
                    185 -> 250
                    186 -> 91
                    187 -> 12
                    188 -> 51
                    189 -> 31
                    190 -> 102
                    191 -> 128
                    192 -> 175
                    193 -> 177
                    194 -> 97
                    195 -> 49
                    196 -> 216
                    197 -> 219
                    198 -> 18
                    199 -> 43
                    200 -> 1
                    201 -> 106
                    202 -> 95
                    203 -> 195
                    204 -> 226
                    205 -> 68
                    206 -> 169
                    207 -> 156
                    208 -> 54
                    209 -> 65
                    210 -> 121
                    211 -> 233
                    212 -> 229
                    213 -> 100
                    214 -> 252
                    215 -> 81
                    216 -> 60
                    217 -> 73
                    218 -> 193
                    219 -> 79
                    220 -> 143
                    221 -> 83
                    222 -> 56
                    223 -> 22
                    224 -> 40
                    225 -> 10
                    226 -> 254
                    227 -> 218
                    228 -> 55
                    229 -> 224
                    230 -> 133
                    231 -> 87
                    232 -> 253
                    233 -> 28
                    234 -> 74
                    235 -> 119
                    236 -> 120
                    237 -> 172
                    238 -> 209
                    239 -> 242
                    240 -> 8
                    241 -> 13
                    242 -> 89
                    243 -> 104
                    244 -> 255
                    245 -> 44
                    246 -> 162
                    247 -> 94
                    248 -> 35
                    249 -> 15
                    250 -> 191
                    251 -> 132
                    252 -> 59
                    253 -> 125
                    254 -> 2
                    else -> 85
                }
                // Bits 0 to 7 of key xor seed seed the mask for even positions, bits 8 to 15 the
                // mask for odd positions.
                val mixed = key xor seed
                // Subtracting shift can go negative, so 256 is added back to keep the mask in 0 to
                // 255; for example a low byte of 10 with shift 24 gives -14, then 242.
                var evenMask = (mixed and 0xff) - shift
                if (evenMask < 0) {
                    evenMask += 256
                }
                // Same wraparound for the odd mask, taken from the second byte of the mixed key.
                var oddMask = ((mixed and 0xffff) ushr 8) - shift
                if (oddMask < 0) {
                    oddMask += 256
                }
                // Even and odd positions use separate running masks, each updated after every
                // character it decodes.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenMask).toChar()
                        // The new mask is the old mask rotated right by 3 bits within one byte,
                        // xored with the character just decoded; for example mask 1 rotates to 32
                        // before the xor.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded string replaces the null cache entry, so the branch above is skipped
                // on later calls for this slot.
                decodedStrings[slot] = String(chars).intern()
            }
            // Non-null here, since the slot was either already cached or filled just above.
            return decodedStrings[slot]!!
        }
    }
}
