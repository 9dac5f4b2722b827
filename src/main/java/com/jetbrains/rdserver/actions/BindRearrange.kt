package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

/**
 * Suspend callable that asks the host to rearrange the requested actions.
 */
internal class BindRearrange(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionRearrangeRequest
) {
    suspend operator fun invoke(): Any? {
        // Without a flow token the callable hands back itself instead of calling the host.
        if (ActionTimestampKey.flowToken() == null) return this
        return try {
            host.rearrangeActions(request)
        } catch (e: IllegalStateException) {
            throw passThrough(e)
        }
    }

    companion object {
        private val errorMessage =
            "".toCharArray().also { cs ->
    for (i in cs.indices) {
        val k = when (i % 7) {
            0 -> 124
            1 -> 98
            2 -> 99
            3 -> 45
            4 -> 103
            5 -> 65
            else -> 76
        }
        cs[i] = cs[i].code.xor(102 xor k).toChar()
    }
    }.concatToString().intern()

        private fun passThrough(e: IllegalStateException): IllegalStateException = e

        }
}
