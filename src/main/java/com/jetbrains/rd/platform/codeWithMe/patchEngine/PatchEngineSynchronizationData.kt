package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Sent with a call: the id of the last request the frontend queued, which the backend executes before the call. */
@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
