package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

/**
 * Suspend callable that asks the host to expand the requested action group.
 */
internal class BindExpandGroup(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) {
    suspend operator fun invoke(): Any? {
        // Without a flow token the callable hands back itself instead of calling the host.
        if (ActionTimestampKey.flowToken() == null) return this
        return try {
            host.expandGroup(request)
        } catch (e: IllegalStateException) {
            throw passThrough(e)
        }
    }

    companion object {
        private val errorMessage =
            "".toCharArray().also { cs ->
    for (i in cs.indices) {
        val k = when (i % 7) {
            0 -> 11
            1 -> 35
            2 -> 63
            3 -> 13
            4 -> 87
            5 -> 92
            else -> 67
        }
        cs[i] = cs[i].code.xor(122 xor k).toChar()
    }
    }.concatToString().intern()

        private fun passThrough(e: IllegalStateException): IllegalStateException = e

        }
}
