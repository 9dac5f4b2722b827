package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

/**
 * Suspend callable that asks the host to update the requested action's presentation.
 */
internal class BindUpdateAction(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) {
    suspend operator fun invoke(): Any? {
        // Without a flow token the callable hands back itself instead of calling the host.
        if (ActionTimestampKey.flowToken() == null) return this
        return try {
            host.updateAction(request)
        } catch (e: IllegalStateException) {
            throw passThrough(e)
        }
    }

    companion object {
        private val errorMessage =
            "".toCharArray().also { cs ->
    for (i in cs.indices) {
        val k = when (i % 7) {
            0 -> 97
            1 -> 30
            2 -> 93
            3 -> 62
            4 -> 59
            5 -> 115
            else -> 87
        }
        cs[i] = cs[i].code.xor(53 xor k).toChar()
    }
    }.concatToString().intern()

        private fun passThrough(e: IllegalStateException): IllegalStateException = e

        }
}
