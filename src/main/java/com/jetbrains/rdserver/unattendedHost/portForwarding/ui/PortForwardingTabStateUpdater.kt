/*
 * Keeps the port forwarding tab's state in step with per-client port events by acting as a
 * PerClientPortListener. Each callback first drops ports that ForwardedPortUtil treats as non-user
 * TCP ports. It then finds the matching UI entry in one of the state's three port lists and adds,
 * removes or updates that entry's properties. The companion object rebuilds a small table of
 * strings at class load and decodes entries on demand for the log lines written during lookups.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

import javax.swing.Icon

/**
 * The lifetime is handed to every UI entry created in portAdded, so those entries share the
 * listener's lifetime.
 */
internal class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  companion object {
    /**
     * Seven per-position masks, cycled by character index modulo 7 while the string table is
     * loaded.
     */
    private val STRING_MASKS = intArrayOf(49, 46, 35, 64, 102, 97, 83)

    /**
     * A 256-entry table indexed by the low byte of an entry's first character; the value found is
     * subtracted from both key bytes in decodeString.
     */
    private val KEY_OFFSETS = intArrayOf(
        208, 100, 139, 250, 242, 72, 222, 215, 230, 10, 57, 125, 199, 109, 255, 182,
        180, 0, 188, 3, 213, 148, 132, 29, 126, 254, 134, 75, 160, 219, 104, 141,
        50, 150, 197, 2, 13, 70, 21, 221, 143, 87, 69, 55, 103, 42, 98, 60,
        44, 33, 113, 94, 144, 223, 93, 162, 127, 27, 186, 37, 226, 52, 239, 246,
        224, 220, 120, 19, 231, 67, 88, 91, 39, 166, 99, 14, 203, 31, 218, 234,
        251, 35, 71, 248, 154, 235, 179, 28, 237, 12, 185, 137, 214, 102, 152, 158,
        53, 114, 115, 124, 30, 195, 241, 122, 24, 77, 36, 59, 130, 90, 105, 236,
        169, 172, 74, 129, 81, 209, 86, 168, 118, 121, 175, 97, 252, 9, 245, 101,
        202, 176, 200, 1, 95, 243, 136, 190, 173, 46, 85, 63, 92, 6, 193, 119,
        204, 18, 73, 244, 117, 227, 106, 142, 170, 131, 34, 23, 45, 211, 153, 7,
        156, 165, 111, 240, 174, 151, 51, 159, 17, 205, 171, 8, 41, 253, 64, 217,
        84, 194, 191, 32, 116, 238, 149, 206, 228, 178, 201, 26, 177, 49, 196, 96,
        110, 140, 112, 68, 233, 147, 155, 184, 40, 229, 56, 65, 62, 207, 79, 107,
        187, 22, 164, 89, 108, 38, 25, 210, 192, 58, 82, 216, 145, 163, 128, 76,
        183, 78, 167, 43, 54, 20, 225, 47, 4, 189, 133, 123, 5, 135, 138, 249,
        146, 83, 181, 161, 66, 61, 247, 232, 16, 198, 80, 48, 157, 11, 212, 15
    )

    /**
     * Both arrays have 13 slots, so any slot computed in decodeString must fall in 0..12; decoded
     * entries are filled lazily and then reused.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    private val decodedStrings = arrayOfNulls<String>(13)

    private val logger: Logger = Logger.getInstance(javaClass)

    // Reads two blocks of length-prefixed segments; the first segment of each block has a fixed length.
    private fun loadEncodedStrings(): Array<String?> {
        val result = arrayOfNulls<String>(13)
        var count = 0
        for ((data, firstLength, blockMask) in listOf(Triple("", 8, 9), Triple("", 13, 126))) {
            var start = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(start, start + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the block's mask combined with the positional
                    // mask, so the same character decodes differently at different positions and
                    // in different blocks.
                    chars[j] = (chars[j].code xor (blockMask xor STRING_MASKS[j % 7])).toChar()
                }
                result[count++] = String(chars).intern()
                val next = start + length
                if (next >= data.length) break
                // The character right after a segment holds the next segment's length, and the
                // segment begins one past it.
                length = data[next].code
                start = next + 1
            }
        }
        return result
    }

    // Decodes one entry of the string table; each result is cached by its slot.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
        // The slot comes from index and seed, so different call sites can reach the same cached
        // entry.
        val slot = (index xor seed xor 0x484a) and 0xffff
        decodedStrings[slot]?.let { return it }
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        // Wraps into 0..255: with a low byte of 5 and an offset of 10, the result is -5, which
        // becomes 251.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor evenKey).toChar()
                // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each
                // character depends on the ones before it; a key of 1 rotates to 32 before the
                // XOR.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
            } else {
                chars[j] = (chars[j].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
            }
        }
        val decoded = String(chars).intern()
        decodedStrings[slot] = decoded
        return decoded
    }
  }
    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // Additions are ignored while the state is saving, so the port list is not changed under
        // an ongoing save.
        if (state.isSaving) return

        // A new entry is created only when no existing entry matches, which avoids duplicates when
        // a port is reported again.
        val forwardedPortUiData = findForwardedPortUiDataForPort(port)
        if (forwardedPortUiData == null) {
            val newForwardedPortUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
            state.addForwardedPort(newForwardedPortUiData)
        }
    }

    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port)
        if (forwardedPortUiData == null) {
            // A removal for a port with no UI entry is only logged and changes nothing.
            logger.info(decodeString(-590039426, -590041289, 72541407608370L.toInt()))
            return
        }
        state.removeForwardedPort(forwardedPortUiData)
    }

    override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        findForwardedPortUiDataForPort(port)?.let {
            // A null name clears the field to an empty string instead of leaving the old name.
            it.nameProperty?.set(newName ?: "")
        }
    }

    override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        findForwardedPortUiDataForPort(port)?.let {
            it.descriptionProperty?.set(newDescription ?: "")
        }
    }

    override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        // A null icon is ignored, so the entry keeps its previous status icon.
        if (newIcon == null) {
            return
        }
        findForwardedPortUiDataForPort(port)?.let {
            it.statusProperty?.icon?.set(newIcon)
        }
    }

    override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        findForwardedPortUiDataForPort(port)?.let {
            it.tooltipProperty?.set(newTooltip ?: "")
        }
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        val forwardedPortUiData = findForwardedPortUiDataForPort(port)
        if (forwardedPortUiData == null) {
            logger.info(decodeString(-803798964, 803795089, 79099608909825L.toInt()))
            return
        }
        // The reason goes into the tooltip, replacing any earlier tooltip; a null reason clears
        // it.
        forwardedPortUiData.isReadOnlyProperty.set(true)
        forwardedPortUiData.tooltipProperty?.set(reason ?: "")
    }

    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        findForwardedPortUiDataForPort(port)?.let {
            // The exposed URL is written into the local port value field, so that column shows the
            // URL for this port.
            it.localPortValueProperty?.set(newUrl)
        }
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return

        // The entry derives its state-dependent data from newState; nothing happens when no entry
        // matches.
        findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
    }

    private fun findForwardedPortUiDataForPort(forwardedPort: ForwardedPort): ForwardedPortUiData? {
        // The list is chosen by configuration, and the reverse-forward check comes first, so a
        // configuration that passes both checks is searched among reverse ports.
        val forwardedPortList = if (isPerClientReversedForwardedPort(forwardedPort.configuration)) {
            state.reverseForwardPorts
        } else if (isExposedPort(forwardedPort.configuration)) {
            state.exposedPorts
        } else {
            state.directForwardPorts
        }

        // The first entry wins when its forwarded port has the same target port number, or when
        // its remote port text parses to that number; text that is not a number never matches.
        val uiData = forwardedPortList.firstOrNull { forwardedPortUiData ->
            val uiFwdPort = forwardedPortUiData.forwardedPortProperty.value
            uiFwdPort?.targetPortNumber?.equals(forwardedPort.targetPortNumber) == true ||
                    forwardedPortUiData.remotePortValueProperty.value.toIntOrNull()?.equals(forwardedPort.targetPortNumber) == true
        };

        val seed = 60309460655576L.toInt()
        // Every lookup is logged, including misses, when both the name and the forwarded port
        // appear as null.
        logger.info(decodeString(-470100584, 470110595, seed) + uiData?.name +
                    decodeString(-470100583, 470099478, seed) + uiData?.forwardedPortProperty?.value)
        return uiData;
    }
}
