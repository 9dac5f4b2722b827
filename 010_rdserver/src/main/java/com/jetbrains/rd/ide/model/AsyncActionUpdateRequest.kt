package com.jetbrains.rd.ide.model

/**
 * Protocol model: a client asks for the state of the action (or group) [actionId] shown at [place].
 */
data class AsyncActionUpdateRequest(val actionId: String, val place: String)
