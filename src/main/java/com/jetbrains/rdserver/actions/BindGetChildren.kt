package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

/**
 * Suspend callable that asks the host for the children of the requested action group.
 */
internal class BindGetChildren(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) {
    suspend operator fun invoke(): Any? {
        // Without a flow token the callable hands back itself instead of calling the host.
        if (ActionTimestampKey.flowToken() == null) return this
        return try {
            host.getChildren(request)
        } catch (e: IllegalStateException) {
            throw passThrough(e)
        }
    }

    companion object {
        private val errorMessage =
            "".toCharArray().also { cs ->
    for (i in cs.indices) {
        val k = when (i % 7) {
            0 -> 4
            1 -> 62
            2 -> 120
            3 -> 23
            4 -> 7
            5 -> 2
            else -> 74
        }
        cs[i] = cs[i].code.xor(50 xor k).toChar()
    }
    }.concatToString().intern()

        private fun passThrough(e: IllegalStateException): IllegalStateException = e

        }
}
