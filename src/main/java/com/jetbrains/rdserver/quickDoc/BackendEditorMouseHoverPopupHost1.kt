/*
 * Registers the backend handlers for two quick-doc protocol calls: starting a quick-doc session at
 * an editor offset, and computing a hover tooltip. Both handlers follow the same path. They look
 * up the remote editor by id and its PSI file, and return an already-completed null task if either
 * is missing. Otherwise they run the computation as a non-blocking read action once documents are
 * committed and indexing is finished, then complete the returned RdTask on the UI thread. The
 * debug log text comes from decodeString, which decodes each entry once from the tables below and
 * caches it.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlin.system.measureTimeMillis

internal suspend fun BackendEditorMouseHoverPopupHost.startQuickDocEndpoints() {
    val protocolModel = session.protocolModel.quickDocHostModel

    // The handler returns the pending RdTask at once, and the client receives the value only when
    // finishOnUiThread sets it.
    protocolModel.startQuickDocSession.set { lifetime, request ->
        val (editorId, offset) = request
        val result = RdTask<QuickDocSession?>()
        // An editor id that this host does not own as a remote editor ends the request with a null
        // result and schedules no work.
        val owner = BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(editorId)
                ?: return@set RdTask.fromResult(null)
        val file = PsiDocumentManager.getInstance(project).getPsiFile(owner.document)
                ?: return@set RdTask.fromResult(null)
        // The read action is dropped if the request lifetime terminates or the PSI file becomes
        // invalid before or during the computation.
        ReadAction.nonBlocking<QuickDocSession?> {
            val quickDocSession: QuickDocSession?
            val elapsed = measureTimeMillis { quickDocSession = getQuickDocSession(owner, editorId, offset) }
            // Logs the elapsed milliseconds of the computation at debug level, after a decoded
            // message prefix.
            logger.debug(decodeString(1054720290 + (-20090).toChar().code,
                    -1054720290 - (-23833).toChar().code, 21493071092514L.toInt()) + elapsed)
            quickDocSession
        }
                .withDocumentsCommitted(project)
                .expireWith(lifetime.createNestedDisposable())
                .expireWhen { !file.isValid }
                .inSmartMode(project)
                .finishOnUiThread(ModalityState.defaultModalityState()) { result.set(it) }
                .submit(AppExecutorUtil.getAppExecutorService())
        result
    }

    // Unlike the session handler, the tooltip computation receives the resolved PSI file rather
    // than the editor id.
    protocolModel.calcHoverTooltip.set(null) { lifetime, request ->
        val result = RdTask<HoverTooltip?>()
        val owner = BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(request.editorId)
                ?: return@set RdTask.fromResult(null)
        val file = PsiDocumentManager.getInstance(project).getPsiFile(owner.document)
                ?: return@set RdTask.fromResult(null)
        ReadAction.nonBlocking<HoverTooltip?> {
            val tooltip: HoverTooltip?
            val elapsed = measureTimeMillis { tooltip = getHoverTooltip(owner, file, request.offset) }
            logger.debug(decodeString(49282320 + (-27674).toChar().code,
                    49282320 + (-1887).toChar().code, 21191417985407L.toInt()) + elapsed)
            tooltip
        }
                .withDocumentsCommitted(project)
                .expireWith(lifetime.createNestedDisposable())
                .expireWhen { !file.isValid }
                .inSmartMode(project)
                .finishOnUiThread(ModalityState.defaultModalityState()) { result.set(it) }
                .submit(AppExecutorUtil.getAppExecutorService())
        result
    }
}

// Strings are kept encoded and decoded on first use.
private val STRING_CHUNK_KEYS = intArrayOf(27, 1, 101, 11, 49, 21, 110)

private val STRING_SHIFTS = intArrayOf(
        37, 207, 149, 135, 184, 175, 78, 32, 177, 173, 224, 84, 206, 146, 226, 100,
        11, 122, 195, 39, 203, 179, 2, 208, 247, 157, 169, 201, 62, 67, 13, 223,
        162, 227, 97, 132, 83, 85, 91, 204, 202, 181, 38, 174, 107, 183, 89, 110,
        134, 31, 164, 171, 221, 126, 101, 138, 106, 41, 44, 230, 69, 210, 35, 70,
        94, 253, 130, 188, 10, 21, 212, 193, 54, 86, 246, 77, 158, 196, 237, 23,
        73, 20, 88, 123, 228, 64, 53, 213, 112, 116, 25, 143, 127, 43, 141, 159,
        161, 93, 80, 129, 194, 28, 232, 56, 235, 219, 81, 50, 233, 76, 186, 166,
        144, 191, 68, 108, 19, 114, 133, 176, 92, 148, 75, 187, 59, 190, 151, 49,
        24, 180, 63, 220, 222, 98, 121, 136, 22, 197, 3, 124, 218, 87, 137, 119,
        153, 58, 118, 216, 236, 248, 115, 214, 40, 147, 178, 27, 244, 26, 57, 131,
        217, 199, 79, 168, 66, 1, 9, 109, 96, 251, 125, 189, 234, 12, 72, 211,
        60, 128, 105, 250, 34, 252, 242, 18, 45, 172, 182, 240, 225, 47, 33, 192,
        48, 238, 90, 145, 120, 82, 198, 154, 249, 170, 51, 209, 215, 155, 104, 103,
        156, 74, 102, 61, 99, 36, 241, 229, 139, 6, 185, 65, 16, 14, 71, 46,
        231, 29, 42, 4, 200, 160, 163, 167, 55, 255, 140, 239, 117, 254, 30, 17,
        113, 152, 5, 245, 150, 243, 111, 52, 8, 95, 142, 15, 165, 7, 0, 205
)

/**
 * The encoded source is read as consecutive chunks. The first chunk's length is the code of '/',
 * and each later chunk's length is the char that follows the previous chunk. Each char is XORed
 * with 48 xor a key cycled by index mod 7.
 */
private val encodedStrings: Array<String?> = run {
    val strings = arrayOfNulls<String>(3)
    var count = 0
    val data = ""
    var chunkLength = '/'.code
    var position = -1
    while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
            chars[index] = (chars[index].code xor (48 xor STRING_CHUNK_KEYS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position >= data.length) break
        chunkLength = data[position].code
    }
    strings
}

/**
 * Cache of decoded strings, filled lazily by decodeString at the same index as encodedStrings.
 */
private val decodedStrings = arrayOfNulls<String>(3)

private fun decodeString(selector: Int, seed: Int, key: Int): String {
    // The index is the low 16 bits of selector xor key xor 0x698b, and it must fall within the
    // three slots of both arrays.
    val index = (selector xor key xor 0x698b) and 0xffff
    if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded char selects a shift that is subtracted from both
        // starting keys.
        val shift = STRING_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Each key wraps into 0..255; for example, if the low byte of mixed is 5 and the shift is
        // 9, then evenKey is 5 - 9 + 256 = 252.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // Each key evolves per char by an 8-bit right rotation by 3, XORed with the
                // just-decoded char. Chars at even and odd positions therefore form two
                // independent chains.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // Later calls that resolve to the same index return this cached string without decoding
        // again.
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}
