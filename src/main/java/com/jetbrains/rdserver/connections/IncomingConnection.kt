/*
 * Tracks one client's connection attempt across possibly several wires and turns a single decision
 * into an answer for each wire. Each wire passed to handleConnection is recorded. Only the first
 * call asks the handler for confirmation, handing it stateFuture, and every call returns a future
 * derived from the shared resultFuture. Once stateFuture holds a decision, resultFuture is
 * completed with the chosen wire, or with no wire on a decline or guest limit, and the chosen
 * wire's state is then followed on the connection's lifetime. Ending that lifetime through
 * dispose, a wire state change or a missing wire reports the connection to the handler as
 * terminated.
 */
package com.jetbrains.rdserver.connections

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.J
import com.intellij.platform.split.connection.P.X
import com.intellij.platform.split.connection.P.o
import com.intellij.platform.split.connection.P.s
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ClientInfo
import com.jetbrains.rdserver.session.IncomingConnectionHandler
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class IncomingConnection(private val handler: IncomingConnectionHandler, private val info: ClientInfo, private val autoAccept: Boolean) {
    private val clientName = info.getClientName()
    private val clientId = info.getClientId()
    private val lifetime = LifetimeDefinition()
    /**
     * Holds the decision; it is handed to the handler in requestConfirmation, and onDecision runs
     * when it completes.
     */
    private val stateFuture = CompletableFuture<ConnectionState>()
    /**
     * Completed at most once, with the chosen wire (null after a decline or guest limit) and the
     * decision; every future returned by handleConnection derives from it.
     */
    private val resultFuture = CompletableFuture<Pair<X?, ConnectionState>>()
    /**
     * Every wire seen by handleConnection, in arrival order; completeWith falls back to the first
     * one.
     */
    private val wires = mutableListOf<X>()
    private val confirmationRequested = AtomicBoolean()
    /**
     * Set only in handleConnection, to the first auto-accepted wire; later auto-accepted wires
     * never replace it.
     */
    private var currentWire: X? = null

    fun getHandler() = handler
    fun getInfo() = info
    fun getClientName() = clientName
    fun getClientId() = clientId

    init {
        stateFuture.thenAccept { onDecision(this, it) }

        // Every termination, whatever its cause, is reported to the handler through onTerminated.
        lifetime.onTermination { onTerminated(this) }
        // follow the state of the chosen wire; without a wire or its state the connection is terminated
        resultFuture.handle { (wire, _), _ ->
            wire?.P()?.advise(lifetime.lifetime) { onWireStateChanged(this, it) } ?: lifetime.terminate()
        }
    }

    /**
     * Ending the lifetime stops following the wire state and triggers onTerminated.
     */
    fun dispose() {
        lifetime.terminate()
    }

    /**
     * Picks the wire for a decision: the auto-accepted currentWire if set, else the earliest
     * recorded wire. It returns early once the result is set, so a second call, such as the
     * delayed one from onDecision, has no effect. It needs at least one recorded wire, since
     * first() throws on an empty list.
     */
    private fun completeWith(state: ConnectionState) {
        // Long.toInt keeps only the low 32 bits; the seed is used only to look up log text.
        val seed = 53068062220777L.toInt()
        if (resultFuture.isDone) {
            return
        }
        val wire = currentWire ?: wires.first()

        if (logger.isDebugEnabled) {
            logger.debug(decryptString(553698090, -553684957, seed) + wire.P() + decryptString(553698091, -553698736, seed) + clientName)
        }

        resultFuture.complete(wire to state)
    }

    /**
     * info comes from the first call that gets here; the info of later calls is ignored.
     */
    private fun requestConfirmation(info: ClientInfo, wire: X) {
        // we should receive confirmation only once
        if (!confirmationRequested.compareAndSet(false, true)) {
            return
        }

        handler.askForConfirmationIfNeeded(clientName, info, wire, stateFuture)
    }

    /**
     * True only when each nested P() is non-null and the last one is exactly true; a null anywhere
     * yields false.
     */
    private fun isAutoAccepted(wire: X): Boolean {
        return wire.P()?.P()?.P() == true
    }

    fun handleConnection(wire: X, info: ClientInfo): CompletableFuture<o> {
        val seed = 26767819323809L.toInt()
        // Example: wire A arrives and the decision ACCEPTED comes while currentWire is null, so
        // onDecision starts a 2-second wait; if auto-accepted wire B arrives within it, B becomes
        // currentWire and this branch completes the result with B at once, and the delayed
        // completeWith then does nothing.
        if (isAutoAccepted(wire) && currentWire == null) {
            if (logger.isDebugEnabled) {
                logger.debug(decryptString(-1583146138, 1583144370, seed) + wire.P() + decryptString(-1583146137, -1583149991, seed))
            }
            currentWire = wire
            if (stateFuture.isDone) {
                if (logger.isDebugEnabled) {
                    logger.debug(decryptString(-1583146136, -1583145587, seed) + stateFuture.get())
                }
                completeWith(stateFuture.get())
            }
        }

        // The wire is recorded after the auto-accept check, so completeWith in that branch uses
        // currentWire and not this list.
        synchronized(wires) {
            wires.add(wire)
        }

        if (logger.isDebugEnabled) {
            logger.debug(decryptString(-1583146134, -1583144818, seed) + wire.P() + decryptString(-1583146133, -1583145672, seed) + clientName)
        }

        // Called for every wire, but the handler is asked only the first time.
        requestConfirmation(info, wire)
        // The returned future completes when the shared result does and maps it to this wire's
        // answer; the error argument is passed on but not used.
        return resultFuture.handle { (conn, state), err ->
            decideConnection(wire, conn, state, err)
        }
    }

    companion object {
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(22)
        private val logger = Logger.getInstance(IncomingConnection::class.java)

        /**
         * Only the chosen wire, or every wire when none was chosen, gets an answer that reflects
         * the decision; any other wire is told DECLINED. Example: with wires A and B, B chosen and
         * ACCEPTED, A gets o.DECLINED and B gets o.ACCEPTED; under GUEST_LIMIT with no wire, both
         * get o.GUEST_LIMIT_REACHED.
         */
        private fun decideConnection(wire: X, incomingWire: X?, state: ConnectionState, err: Throwable?): o {
            val seed = 22566068911686L.toInt()
            if (logger.isDebugEnabled) {
                logger.debug(decryptString(-310715242, -310738852, seed) + wire.P() + decryptString(-310715243, -310736066, seed) + incomingWire?.P() + decryptString(-310715244, -310726050, seed) + state)
            }

            val isCurrent = when {
                incomingWire === wire -> true
                incomingWire != null -> false
                else -> true
            }

            if (logger.isDebugEnabled) {
                logger.debug(decryptString(-310715245, 310732076, seed) + isCurrent)
            }

            return if (!isCurrent) {
                o.DECLINED
            } else {
                // This when has no else branch, so any new ConnectionState value needs its own
                // mapping here to compile.
                when (state) {
                    ConnectionState.ACCEPTED -> o.ACCEPTED
                    ConnectionState.DECLINED -> o.USER_DECLINED
                    ConnectionState.PASSWORD_REQUIRED -> o.PASSWORD_REQUIRED
                    ConnectionState.GUEST_LIMIT -> o.GUEST_LIMIT_REACHED
                }
            }
        }

        private fun onDecision(connection: IncomingConnection, state: ConnectionState?) {
            // a decline or a reached guest limit settles the result at once, without a wire
            if (state == ConnectionState.DECLINED || state == ConnectionState.GUEST_LIMIT) {
                connection.resultFuture.complete(Pair(null, state))
                return
            }

            // For any other decision with no auto-accepted wire yet, the result waits 2 seconds,
            // during which handleConnection can still set currentWire and complete the result
            // itself; otherwise the current wire is used at once.
            if (connection.currentWire == null) {
                delayFuture(Duration.ofSeconds(2)).thenAccept {
                    onDecisionDelayed(connection, state)
                }
            } else {
                // state!! throws if stateFuture was completed with null.
                connection.completeWith(state!!)
            }
        }

        private fun onDecisionDelayed(connection: IncomingConnection, state: ConnectionState?) {
            connection.completeWith(state!!)
        }

        /**
         * Hands the connection back to the handler once its lifetime has ended.
         */
        private fun onTerminated(connection: IncomingConnection) {
            val seed = 30747572762561L.toInt()
            if (logger.isDebugEnabled) {
                logger.debug(decryptString(98129166, 98124363, seed) + connection.clientName + decryptString(98129167, -98112286, seed))
            }
            connection.handler.onTerminated(connection)
        }

        /**
         * Any wire state other than H.m or s.m ends the connection's lifetime.
         */
        private fun onWireStateChanged(connection: IncomingConnection, state: J) {
            if (state != H.m && state != s.m) {
                connection.lifetime.terminate()
            }
        }

        /**
         * Fills 22 slots from two blocks, the second starting at the slot where the first stopped;
         * decryptString indexes into this array.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(22)
            val count = unpackBlock("", 17, 127, strings, 0)
            unpackBlock("", 36, 66, strings, count)
            return strings
        }

        // a block is a row of chunks; every chunk after the first is preceded by its length
        private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Returns the index after the last slot written, so blocks can be chained.
            var count = start
            var length = firstLength
            var pos = -1
            while (true) {
                // pos starts at -1, so this step lands on 0 for the first chunk and steps past the
                // length character before each later chunk.
                pos++
                val chars = data.substring(pos, pos + length).toCharArray()
                var i = 0
                do {
                    // The mask cycles through seven values by position, so the character at index
                    // 8 uses the same mask as index 1.
                    val mask = when (i % 7) {
                        0 -> 64
                        1 -> 49
                        2 -> 126
                        3 -> 33
                        4 -> 117
                        5 -> 112
                        else -> 4
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                pos += length
                if (pos >= data.length) {
                    return count
                }
                // The code of the character right after a chunk gives the next chunk's length.
                length = data[pos].code
            }
        }

        // strings are kept scrambled and unscrambled on first use
        private fun decryptString(first: Int, second: Int, seed: Int): String {
            // Only the low 16 bits of first xor seed xor the constant select the slot, so
            // different argument pairs can reach the same cached string.
            val index = (first xor seed xor 0xffffa2c1.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first scrambled character picks a shift from this table; it
                // is read before any character is changed.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 233; 1 -> 50; 2 -> 253; 3 -> 166; 4 -> 117; 5 -> 97; 6 -> 214; 7 -> 5
                    8 -> 180; 9 -> 60; 10 -> 205; 11 -> 21; 12 -> 68; 13 -> 157; 14 -> 169; 15 -> 102
                    16 -> 176; 17 -> 78; 18 -> 127; 19 -> 76; 20 -> 187; 21 -> 18; 22 -> 47; 23 -> 196
                    24 -> 191; 25 -> 136; 26 -> 36; 27 -> 63; 28 -> 123; 29 -> 220; 30 -> 154; 31 -> 54
                    32 -> 135; 33 -> 88; 34 -> 42; 35 -> 144; 36 -> 237; 37 -> 104; 38 -> 14; 39 -> 209
                    40 -> 19; 41 -> 234; 42 -> 45; 43 -> 66; 44 -> 138; 45 -> 152; 46 -> 41; 47 -> 132
                    48 -> 92; 49 -> 137; 50 -> 73; 51 -> 149; 52 -> 228; 53 -> 159; 54 -> 89; 55 -> 2
                    56 -> 116; 57 -> 206; 58 -> 81; 59 -> 103; 60 -> 153; 61 -> 189; 62 -> 207; 63 -> 110
                    64 -> 195; 65 -> 218; 66 -> 33; 67 -> 145; 68 -> 140; 69 -> 44; 70 -> 30; 71 -> 188
                    72 -> 248; 73 -> 108; 74 -> 190; 75 -> 32; 76 -> 4; 77 -> 230; 78 -> 34; 79 -> 224
                    80 -> 162; 81 -> 75; 82 -> 142; 83 -> 185; 84 -> 57; 85 -> 143; 86 -> 238; 87 -> 95
                    88 -> 83; 89 -> 199; 90 -> 79; 91 -> 58; 92 -> 128; 93 -> 181; 94 -> 9; 95 -> 252
                    96 -> 222; 97 -> 211; 98 -> 236; 99 -> 31; 100 -> 129; 101 -> 255; 102 -> 115; 103 -> 243
                    104 -> 227; 105 -> 100; 106 -> 69; 107 -> 93; 108 -> 3; 109 -> 192; 110 -> 173; 111 -> 177
                    112 -> 51; 113 -> 212; 114 -> 175; 115 -> 74; 116 -> 241; 117 -> 235; 118 -> 184; 119 -> 246
                    120 -> 119; 121 -> 171; 122 -> 165; 123 -> 27; 124 -> 193; 125 -> 112; 126 -> 163; 127 -> 49
                    128 -> 164; 129 -> 197; 130 -> 232; 131 -> 167; 132 -> 170; 133 -> 202; 134 -> 72; 135 -> 122
                    136 -> 146; 137 -> 12; 138 -> 109; 139 -> 107; 140 -> 84; 141 -> 210; 142 -> 26; 143 -> 124
                    144 -> 70; 145 -> 35; 146 -> 46; 147 -> 10; 148 -> 40; 149 -> 80; 150 -> 38; 151 -> 223
                    152 -> 151; 153 -> 77; 154 -> 126; 155 -> 172; 156 -> 86; 157 -> 217; 158 -> 131; 159 -> 219
                    160 -> 147; 161 -> 216; 162 -> 221; 163 -> 23; 164 -> 130; 165 -> 203; 166 -> 24; 167 -> 239
                    168 -> 71; 169 -> 168; 170 -> 194; 171 -> 106; 172 -> 225; 173 -> 25; 174 -> 8; 175 -> 231
                    176 -> 161; 177 -> 16; 178 -> 11; 179 -> 198; 180 -> 186; 181 -> 55; 182 -> 182; 183 -> 113
                    184 -> 250; 185 -> 150; 186 -> 7; 187 -> 29; 188 -> 120; 189 -> 244; 190 -> 53; 191 -> 251
                    192 -> 64; 193 -> 13; 194 -> 0; 195 -> 158; 196 -> 96; 197 -> 22; 198 -> 254; 199 -> 118
                    200 -> 62; 201 -> 156; 202 -> 141; 203 -> 111; 204 -> 65; 205 -> 52; 206 -> 204; 207 -> 201
                    208 -> 90; 209 -> 215; 210 -> 125; 211 -> 179; 212 -> 15; 213 -> 229; 214 -> 133; 215 -> 87
                    216 -> 160; 217 -> 94; 218 -> 155; 219 -> 37; 220 -> 101; 221 -> 59; 222 -> 85; 223 -> 247
                    224 -> 245; 225 -> 240; 226 -> 20; 227 -> 139; 228 -> 121; 229 -> 242; 230 -> 105; 231 -> 178
                    232 -> 99; 233 -> 48; 234 -> 98; 235 -> 213; 236 -> 6; 237 -> 148; 238 -> 183; 239 -> 114
                    240 -> 56; 241 -> 82; 242 -> 249; 243 -> 208; 244 -> 91; 245 -> 43; 246 -> 61; 247 -> 28
                    248 -> 39; 249 -> 67; 250 -> 1; 251 -> 200; 252 -> 17; 253 -> 226; 254 -> 134
                    else -> 174
                }
                val mixed = second xor seed
                // Both keys come from second xor seed, the low byte for even positions and the
                // next byte for odd ones, minus the shift and wrapped into 0..255; e.g. a low byte
                // of 10 with shift 50 gives 10 - 50 + 256 = 216.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Each character is XORed with the key for its parity; that key then becomes
                // itself rotated right by 3 within 8 bits, XORed with the decoded character, so
                // each result depends on all earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
