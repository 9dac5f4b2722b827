/*
 * Handles each LinkCommand collected from a flow. A NewConnection either starts a tracked
 * connection, when no live one exists, or swaps the URL of the running one through its state flow.
 * A Disconnect cancels the current job and waits for it to finish. State that outlives one emit
 * call sits in two caller-owned Ref holders. Log texts and the coroutine name are taken from a
 * table of encoded strings in the companion, which are decoded on first use and cached by slot.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.M.o
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ModelEntry
import com.jetbrains.thinclient.connection.result.Finished
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.connection.result.Unreachable
import com.jetbrains.thinclient.connection.result.VersionMismatch
import com.jetbrains.thinclient.connection.state.ConnectionStates
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps no state of its own. lastConnection and lastLink are shared boxes owned by the caller, so
 * whatever emit writes into them stays visible to the caller after collection.
 */
internal class ConnectionTrackerCollector(
    private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
    private val lastLink: Ref.ObjectRef<URI?>,
    private val connectionLoop: LinkConnectionLoop,
    private val scope: CoroutineScope,
) : FlowCollector<LinkCommand> {

    override suspend fun emit(request: LinkCommand) {
        when (request) {
        is LinkConnectionLoop.NewConnection -> {
            val uri = request.url
            // Runs only when the URI differs from the stored one, which includes the first command
            // while lastLink is still null. A repeated identical URI skips both the call below and
            // the update.
            if (lastLink.element != uri) {
                // The link changed; remember the new one.
                o.f.P().P(false)
                lastLink.element = uri
            }
            val proc = lastConnection.element
            when {
                // A fresh connection is attempted when there is no process or its job is no longer
                // active, for example after it completed or was cancelled. Otherwise the running
                // job is kept and only its URL changes.
                proc == null || !proc.job.isActive -> {
                    val connectionBeginParams = ConnectionFlowArguments(connectionLoop.userName, uri)

                    // The outcome is dispatched by type. Finished, Unreachable and VersionMismatch
                    // each log and then end the loop via terminate. Only a ThinClientConnector
                    // result leads to a stored, tracked process.
                    when (val status = ModelEntry.connect(connectionBeginParams)) {
                        is Finished -> {
                            val errorMessage = ConnectionStates.instance.connection().P().P()
                            LinkConnectionLoop.logger.info(
                                decrypt(-1669176450 - 7243, 1669176450 - 5784, STRING_KEY.toInt()) + errorMessage
                            )
                            connectionLoop.terminate()
                        }

                        is Unreachable -> {
                            LinkConnectionLoop.logger.error(
                                decrypt(-1669176450 - 7242, -1669176450 - 8744, STRING_KEY.toInt()) + uri
                            )
                            connectionLoop.terminate()
                        }

                        is VersionMismatch -> {
                            LinkConnectionLoop.logger.error(
                                decrypt(-1669176450 - 7241, -1669176450 - 3666, STRING_KEY.toInt()) +
                                        status.remoteBuild +
                                        decrypt(-1669176450 - 7240, 1669176450 + 21336, STRING_KEY.toInt()) +
                                        status.localBuild
                            )
                            connectionLoop.terminate()
                        }

                        is ThinClientConnector -> {
                            LinkConnectionLoop.logger.info(
                                decrypt(-1669176450 - 7239, -1669176450 + 6846, STRING_KEY.toInt())
                            )
                            // The same flow object is stored in the process and handed to
                            // trackConnection. This lets a later NewConnection for a live job
                            // reach the tracker by replacing the flow's value. The job is launched
                            // in scope, so cancelling scope also ends it.
                            val flow = MutableStateFlow(ConnectionInfo(uri))
                            lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                                flow,
                                scope.launch(
                                    CoroutineName(decrypt(-1669176450 - 7238, -1669176450 - 3278, STRING_KEY.toInt())),
                                    block = {
                                        trackConnection(
                                            connectionLoop,
                                            flow,
                                            status,
                                        )
                                    }
                                )
                            )
                        }
                    }
                }

                else -> {
                    // We are updating the URL for the connection job, not replacing the running job
                    val urlFlow = proc.urlFlow

                    // The old URL is read before the flow is overwritten, so the log line can show
                    // both values.
                    val oldUrl = urlFlow.value.url
                    LinkConnectionLoop.logger.info(
                        decrypt(-1669176450 - 7245, 1669176450 + 17365, STRING_KEY.toInt()) + oldUrl +
                                decrypt(-1669176450 - 7244, 1669176450 + 24290, STRING_KEY.toInt()) + uri
                    )

                    // Replaces only the state value. The job keeps its identity, and no new
                    // ModelEntry.connect call is made.
                    urlFlow.value = ConnectionInfo(uri)
                }
            }
        }

        is LinkConnectionLoop.Disconnect -> {
            LinkConnectionLoop.logger.info(decrypt(-1669176450 - 7246, 1669176450 + 9757, STRING_KEY.toInt()))
            val lastProc = lastConnection.element
            // cancelAndJoin suspends until the job has finished, so the reference is cleared only
            // after the previous tracker has stopped. With no stored process, the safe call skips
            // it and the field is just set to null.
            lastProc?.job?.cancelAndJoin()
            lastConnection.element = null
        }
    }
    }

    private companion object {
        /**
         * Only the low 32 bits are used, because every call passes STRING_KEY.toInt() as the key.
         */
        private const val STRING_KEY = 49798476597918L

        /**
         * Seven masks, cycled by character position modulo 7 in decodePart.
         */
        private val PART_MASKS = intArrayOf(79, 22, 43, 20, 90, 124, 35)

        /**
         * Holds 256 entries, indexed by the low byte of an encoded entry's first character, so
         * every index from 0 to 255 is covered.
         */
        private val SHIFTS = intArrayOf(
            237, 187, 1, 244, 178, 23, 55, 104, 115, 168,
            133, 6, 25, 190, 46, 68, 70, 188, 130, 167,
            151, 33, 169, 106, 212, 27, 251, 92, 3, 75,
            223, 99, 72, 113, 166, 5, 21, 128, 196, 127,
            215, 101, 102, 235, 226, 117, 162, 143, 213, 211,
            60, 88, 119, 155, 201, 195, 229, 210, 12, 78,
            125, 59, 53, 136, 40, 41, 4, 100, 228, 173,
            26, 192, 225, 10, 142, 174, 231, 161, 30, 7,
            95, 2, 18, 241, 150, 57, 217, 45, 89, 87,
            85, 219, 182, 146, 254, 172, 220, 64, 145, 129,
            96, 185, 255, 54, 77, 199, 66, 232, 253, 35,
            19, 154, 236, 90, 120, 153, 193, 209, 31, 240,
            39, 131, 159, 246, 224, 49, 206, 69, 105, 189,
            207, 109, 20, 177, 118, 112, 181, 144, 165, 107,
            184, 149, 175, 249, 28, 56, 97, 38, 179, 216,
            234, 121, 48, 163, 37, 233, 0, 171, 82, 80,
            84, 79, 148, 58, 71, 24, 32, 67, 191, 230,
            245, 116, 147, 43, 242, 221, 208, 86, 200, 98,
            157, 94, 61, 34, 122, 126, 137, 14, 132, 218,
            123, 52, 16, 73, 158, 11, 29, 47, 186, 114,
            62, 110, 138, 198, 222, 93, 152, 197, 124, 139,
            247, 238, 74, 239, 170, 15, 44, 42, 205, 160,
            243, 203, 194, 81, 36, 13, 51, 214, 83, 252,
            22, 50, 250, 204, 180, 103, 91, 156, 17, 202,
            134, 140, 176, 135, 76, 164, 8, 65, 141, 227,
            108, 63, 183, 111, 248, 9,
        )

        /**
         * Both arrays have ten slots. encrypted holds the parts produced by init, and decrypted
         * caches the strings that decrypt returns for the same slot.
         */
        private val encrypted: Array<String?>
        private val decrypted: Array<String?>

        init {
            // The table is stored as length-prefixed parts in two chunks, each with its own key.
            val table = arrayOfNulls<String>(10)
            var count = 0
            var data = ""
            var dataLength = data.length
            var partLength = 54
            var offset = -1
            var partKey = 69
            var lastChunk = false
            while (true) {
                // Starting at -1 and incrementing first makes the first part begin at 0. For later
                // parts, the increment steps over the length character.
                offset++
                val part = data.substring(offset, offset + partLength)
                table[count++] = decodePart(part, partKey)
                offset += partLength
                if (offset < dataLength) {
                    // Example: with partLength 54, the part spans 0 to 53 and offset becomes 54.
                    // The code of the character at 54 gives the next length, and the next pass
                    // starts at 55.
                    partLength = data[offset].code
                    continue
                }
                // The second pass switches to the other chunk with its own first length and key.
                // Once that chunk is consumed, the loop ends.
                if (lastChunk) break
                data = ""
                dataLength = data.length
                partLength = 15
                offset = -1
                partKey = 73
                lastChunk = true
            }
            encrypted = table
            decrypted = arrayOfNulls(10)
        }

        private fun decodePart(part: String, partKey: Int): String {
            val chars = part.toCharArray()
            var pos = 0
            do {
                // Each character is XORed with partKey combined with a cycling mask. For example,
                // key 69 at position 8 uses PART_MASKS[1] = 22, giving 69 xor 22 = 83.
                chars[pos] = (chars[pos].code xor (partKey xor PART_MASKS[pos % 7])).toChar()
                pos++
            } while (pos < chars.size)
            return String(chars).intern()
        }

        // Decodes the table entry selected by the given seeds and caches it.
        private fun decrypt(index: Int, seed: Int, key: Int): String {
            // The slot depends only on index and key, and it must land in 0 to 9 to index the
            // ten-entry arrays.
            val slot = (index xor key xor 0x4dae) and 0xffff
            // Decoding happens once per slot. Later calls return the cached string even if they
            // pass a different seed.
            if (decrypted[slot] == null) {
                val chars = encrypted[slot]!!.toCharArray()
                val shift = SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even-position key starts from the low byte of seed xor key minus the shift,
                // wrapped into 0 to 255. For example, a low byte of 10 with shift 237 gives -227,
                // then 29. The odd key uses the next byte in the same way.
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        // The key is rotated right by three within eight bits, then mixed with the
                        // just-decoded character. Each output therefore depends on every earlier
                        // character of the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decrypted[slot] = String(chars).intern()
            }
            return decrypted[slot]!!
        }
    }
}
