/*
 * Keeps the state behind a port-forwarding tab: three typed port lists, a combined list built from
 * them, and properties for selection, remote mode, unsaved changes and input errors. Ports are
 * sent to the list that matches their runtime subtype. A listener on each typed list rebuilds the
 * combined list after every change, so it stays in reverse, direct, exposed order. A companion
 * table supplies the message used when a port has an unknown subtype.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * Because it is a data class, equals, hashCode and copy cover the reactive properties and lists as
 * well as isSaving.
 */
@Suppress("DATA_CLASS_VIEWABLE_COLLECTION_FIELD")
internal data class PortForwardingTabState(
    var isSaving: Boolean = false,

    val hasPorts: Property<Boolean> = Property(false),
    val selectedPort: Property<ForwardedPortUiData?> = Property(null),

    // Viewable Lists
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

    val isRemote: Property<Boolean> = Property(false),

    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
    var hasNoInputErrors: Property<Boolean> = Property(true),
) {
    /**
     * The order reverse, direct, exposed is what both updateAllForwardedPortsList and
     * removeForwardedPortAt rely on, so a combined index means the same port in each.
     */
    private val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

    /**
     * With Lifetime.Eternal the listeners are never removed. allForwardedPorts is not one of the
     * advised lists, so rebuilding it does not trigger itself.
     */
    init {
        allListsForForwardedPorts.forEach {
            it.advise(Lifetime.Eternal) {
                updateAllForwardedPortsList()
            }
        }
    }

    fun getAllListsForForwardedPorts() = allListsForForwardedPorts

    /**
     * Treats index as a position in the three lists laid end to end. With reverse size 2, direct 3
     * and index 4: 4 is not below 2, so it becomes 2, which is below 3, and direct.removeAt(2)
     * runs.
     */
    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
        var remainingIndex = index
        for (list in allListsForForwardedPorts) {
            if (remainingIndex < list.size) {
                return list.removeAt(remainingIndex)
            }
            remainingIndex -= list.size
        }
        // A negative index or one at or past the total size removes nothing and yields null.
        return null
    }

    /**
     * The list is chosen only by subtype, so a port can be added twice, and each add rebuilds the
     * combined list once.
     */
    fun addForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).add(portData)
    }

    /**
     * Ports are added one at a time, so a batch of n ports rebuilds allForwardedPorts n times.
     */
    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        portsData.forEach { addForwardedPort(it) }
    }

    /**
     * If the port is not in its typed list, nothing changes.
     */
    fun removeForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).remove(portData)
    }

    /**
     * Any other subtype fails with IllegalStateException, and the class's simple name is appended
     * to the table message.
     */
    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData) = when (portUiData) {
        is ForwardedReversePortUiData -> reverseForwardPorts
        is ForwardedExposedPortUiData -> exposedPorts
        is ForwardedDirectPortUiData -> directForwardPorts
        else -> error(
            decryptString(1072939020 + 23280, 1072939020 + 35911, 102236328527696L.toInt()) +
                portUiData::class.java.simpleName
        )
    }

    /**
     * Clearing and refilling means observers of allForwardedPorts see a remove event for every
     * element and then an add event for every element, not one small change.
     */
    private fun updateAllForwardedPortsList() {
        allForwardedPorts.apply {
            clear()
            addAll(reverseForwardPorts)
            addAll(directForwardPorts)
            addAll(exposedPorts)
        }
    }

    private companion object {
        private val CHUNK_KEYS = intArrayOf(105, 39, 27, 64, 63, 29, 127)

        private val BYTE_KEYS = intArrayOf(
            64, 89, 191, 119, 26, 246, 25, 161, 1, 245, 85, 134, 254, 146, 230, 121,
            104, 10, 188, 170, 194, 42, 168, 143, 39, 51, 222, 223, 52, 228, 0, 197,
            186, 70, 241, 127, 187, 142, 93, 63, 68, 81, 120, 86, 103, 177, 154, 135,
            40, 61, 2, 87, 137, 240, 229, 155, 116, 46, 74, 174, 160, 244, 91, 11,
            109, 124, 96, 62, 111, 144, 59, 226, 129, 232, 71, 56, 147, 139, 164, 24,
            110, 234, 242, 73, 90, 95, 209, 202, 238, 180, 203, 199, 107, 133, 13, 237,
            157, 60, 16, 14, 9, 210, 215, 108, 4, 82, 78, 178, 102, 130, 100, 45,
            94, 217, 145, 169, 92, 3, 18, 38, 32, 141, 189, 176, 54, 72, 220, 149,
            20, 175, 112, 183, 8, 192, 158, 113, 190, 131, 212, 55, 5, 211, 66, 115,
            28, 166, 208, 114, 123, 150, 99, 218, 185, 250, 253, 7, 22, 136, 15, 31,
            69, 221, 216, 159, 67, 252, 140, 21, 181, 184, 6, 118, 248, 50, 249, 132,
            27, 97, 98, 236, 79, 23, 47, 219, 53, 58, 122, 36, 171, 196, 201, 30,
            83, 34, 151, 173, 29, 214, 204, 182, 227, 247, 148, 75, 156, 77, 101, 255,
            126, 231, 243, 65, 165, 207, 117, 33, 224, 213, 76, 105, 195, 84, 35, 12,
            233, 205, 125, 198, 44, 17, 106, 128, 167, 162, 41, 251, 49, 138, 235, 153,
            200, 179, 80, 206, 163, 57, 43, 48, 239, 88, 172, 19, 152, 193, 37, 225,
        )

        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Results are cached per slot, so each entry is decoded at most once. Any index of 34 or
         * more, even after the 16-bit mask, would be out of bounds.
         */
        private val decryptedStrings = arrayOfNulls<String>(34)

        // Splits the packed data into length-prefixed chunks and unmasks each chunk
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(34)
            var count = 0
            for ((blob, firstLength, key) in listOf(Triple("", 8, 118), Triple("", 19, 6))) {
                var pos = 0
                var length = firstLength
                while (true) {
                    val chars = blob.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask uses the chunk key combined with CHUNK_KEYS, repeats every
                        // seven characters and restarts at the start of each chunk.
                        chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
                    }
                    result[count++] = String(chars).intern()
                    pos += length
                    if (pos >= blob.length) break
                    length = blob[pos].code
                    pos++
                }
            }
            return result
        }

        // Decodes an entry of the string table once and caches it
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The index comes only from id and key. seed is used just for the starting keys below.
            val index = (id xor key xor 0xffff9da1.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first character picks a shift that is subtracted from both
            // starting keys, and those keys wrap into 0..255.
            val shift = BYTE_KEYS[chars[0].code and 0xff]
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            // Even and odd positions have their own rolling keys. After each character, its key is
            // rotated right by three within a byte and mixed with the decoded character, so every
            // result depends on earlier characters of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }
}
