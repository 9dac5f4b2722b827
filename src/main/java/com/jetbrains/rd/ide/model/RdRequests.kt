package com.jetbrains.rd.ide.model

/** Protocol model: a batch of requests the client queued, in the order it queued them. */
data class RdRequests(val requests: List<RdRequest>)
