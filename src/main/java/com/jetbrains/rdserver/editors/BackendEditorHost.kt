/*
 * Collects the current text and caret state of a set of text controls into one patch for a client
 * session, then schedules the recovery of their markup state. The strings used in its assertions
 * and log messages come from decryptString, which reads chunks that the encryptedStrings
 * initializer unmasks once when the file loads. getEditorStates records whether the patch engine
 * already had an active patch, pushes each control's initial text and caret through an
 * accumulating engine session, and builds the patch from it. If the call leaves a new patch
 * active, it closes sessions until none remain.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

// Per-position masks applied to the packed string chunks.
private val chunkMasks = intArrayOf(40, 60, 33, 85, 29, 53, 23)

// Substitution table selected by the first character of a packed string.
private val keyTable = intArrayOf(
    128, 17, 25, 186, 7, 169, 34, 254, 96, 179,
    50, 151, 218, 59, 33, 240, 204, 221, 239, 108,
    185, 173, 89, 172, 62, 208, 51, 178, 95, 73,
    217, 37, 9, 60, 235, 122, 131, 117, 174, 153,
    78, 203, 165, 112, 38, 189, 137, 225, 58, 233,
    124, 183, 194, 156, 16, 45, 15, 130, 199, 251,
    92, 56, 249, 86, 84, 181, 52, 155, 238, 31,
    71, 69, 184, 211, 6, 118, 187, 43, 143, 242,
    11, 97, 91, 227, 20, 30, 223, 42, 224, 245,
    138, 4, 101, 82, 85, 188, 134, 76, 230, 163,
    113, 250, 107, 133, 83, 247, 126, 168, 46, 72,
    32, 237, 41, 40, 100, 152, 29, 182, 210, 149,
    1, 255, 175, 148, 87, 123, 222, 139, 70, 197,
    159, 10, 47, 154, 150, 3, 22, 161, 90, 195,
    119, 232, 252, 229, 74, 244, 13, 206, 248, 63,
    88, 65, 8, 253, 81, 147, 144, 114, 125, 77,
    111, 21, 14, 202, 212, 18, 214, 234, 120, 68,
    67, 209, 93, 162, 145, 19, 176, 129, 190, 193,
    61, 49, 0, 243, 231, 215, 220, 157, 110, 140,
    196, 166, 102, 205, 75, 48, 39, 241, 170, 35,
    167, 23, 135, 207, 121, 80, 115, 27, 158, 219,
    104, 12, 213, 200, 99, 98, 216, 226, 198, 28,
    201, 2, 192, 103, 191, 57, 79, 106, 64, 146,
    54, 136, 94, 127, 228, 66, 116, 44, 109, 160,
    24, 26, 53, 171, 246, 141, 164, 177, 55, 236,
    5, 142, 180, 36, 105, 132
)

// Splits the packed blobs into length-prefixed chunks and unmasks each chunk.
private val encryptedStrings: Array<String?> = run {
    // Slots are filled in the order readChunks produces chunks, so the second call's chunks follow
    // those of the first.
    val result = arrayOfNulls<String>(17)
    var count = 0
    // The first chunk's length comes from the argument; after that, the character right after each
    // chunk gives the next length, and position++ steps over that length character.
    fun readChunks(blob: String, firstLength: Int, key: Int) {
        var position = -1
        var length = firstLength
        while (true) {
            position++
            val chars = blob.substring(position, position + length).toCharArray()
            for (index in chars.indices) {
                // Each character is XORed with the call's key combined with a mask chosen by its
                // position modulo 7, so the masks repeat every seven characters.
                chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
            }
            result[count++] = String(chars).intern()
            position += length
            if (position >= blob.length) break
            length = blob[position].code
        }
    }
    readChunks("", 27, 1)
    readChunks("", 13, 121)
    result
}

/**
 * Parallel to encryptedStrings and filled lazily, so each entry is decoded at most once and then
 * served from here.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

private val LOG = logger<BackendEditorHost>()

// Decodes a packed string on first use and caches the result.
private fun decryptString(first: Int, second: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result is used directly as an index into the 17-slot
    // arrays.
    val index = (first xor key xor 0xffffaf36.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first packed character's low byte selects a shift from keyTable, and that shift is
        // subtracted from both running keys.
        val shift = keyTable[chars[0].code and 0xff]
        val mixed = second xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the key into 0..255; for example, a low byte of 10 with a shift of 30 gives -20,
        // which becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // Rotates the 8-bit key right by 3 and mixes in the character just produced, so
                // each even character's key depends on the previous even character.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                // The odd positions keep their own running key, updated the same way and
                // independent of the even one.
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}

/**
 * Returns a patch holding the initial state of every control whose document has a synchronizer.
 * Controls without one are skipped silently.
 */
suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
    val key = 114618190335816L.toInt()
    // Passing an empty list is a precondition failure, but it is only checked when JVM assertions
    // are enabled.
    assert(ids.isNotEmpty()) { decryptString(1601871998, 1601882371, key) }
    LOG.warn(decryptString(1601871999, -1601871498, key) + session.clientId +
             decryptString(1601871996, -1601894446, key) + ids)

    val patch = try {
        val host = BackendEditorHost.getInstance(session)
        val engine = session.getEngine()

        val description = decryptString(1601871997, -1601886360, key)

        engine.softAssertThereIsNoActivePatch(decryptString(1601871994, -1601867071, key))
        // Captured before any session opens, so the cleanup below closes only sessions this call
        // left active.
        val wasActive = engine.hasActivePatch

        val patch = try {
            // The use block closes the token even when building the patch throws.
            engine.openAccumulatingSession(false, description).use { token ->
                val logger = fileLogger()
                // A failure for one control is logged here and swallowed, so the patch is still
                // built from whatever was sent before it.
                runCatching {
                    token.session.changeScope

                    for (id in ids) {
                        // Only PatchEngineDocumentSynchronizer instances send text; caret state is
                        // sent only when the host has an editor synchronizer for the id.
                        val synchronizerRef = id.documentId.toSynchronizerOrNull(session) ?: continue
                        (synchronizerRef as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
                        val synchronizer = host.tryGetSynchronizer(id)
                        synchronizer?.sendInitialCaretState()
                    }
                }.getOrLogException(logger)

                token.session.buildPatchAndClear()
            }
        } catch (e: Throwable) {
            // Runs only on failure, and only when this call left a patch active, so it does not
            // touch a patch that was already active before the call.
            if (!wasActive && engine.hasActivePatch) {
                logger<PatchEngine>().error(decryptString(1601871991, -1601887746, key))
                // Repeats until no patch is active, because nested sessions may remain open.
                while (engine.hasActivePatch) {
                    engine.closeCurrentSession(decryptString(1601871988, 1601885246, key) + description)
                }
            }
            throw e
        }
        if (!wasActive && engine.hasActivePatch) {
            logger<PatchEngine>().error(decryptString(1601871993, -1601875670, key))
            while (engine.hasActivePatch) {
                engine.closeCurrentSession(decryptString(1601871990, 1601872037, key) + description)
            }
        }

        // Runs later on the application thread, after the patch has been returned. A session
        // disposed by then is skipped.
        application.invokeLater {
            if (session.isDisposed) return@invokeLater
            // Sets remove duplicates, so a document or editor shared by several ids is recovered
            // only once.
            val documents = hashSetOf<Document>()
            val editors = hashSetOf<Editor>()
            for (id in ids) {
                val document = id.documentId.toSynchronizerOrNull(session) ?: continue
                documents.add(document.document)
                // Editors are collected only for ids whose document synchronizer was found on the
                // previous line.
                val editor = host.tryGetSynchronizer(id) ?: continue
                editors.add(editor.editor)
            }
            val backendMarkupHost = BackendMarkupHost.getInstance(session)
            for (document in documents) {
                // A document may have a contributor in each of the session's projects, so every
                // project is asked.
                session.projectSessions.forEach { projectSession ->
                    backendMarkupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
                }
            }
            for (editor in editors) {
                backendMarkupHost.getContributor(editor)?.recoverMarkupState()
            }
        }

        patch
    } catch (e: Throwable) {
        // Logs and rethrows, so callers still see the original failure.
        LOG.warn(decryptString(1601871986, -1601896329, key))
        throw e
    }

    LOG.warn(decryptString(1601871989, -1601869359, key))

    return patch
}
