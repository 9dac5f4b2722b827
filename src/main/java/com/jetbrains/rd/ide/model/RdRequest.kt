package com.jetbrains.rd.ide.model

/** Protocol model: one request the client queued; [id] grows with each request it queues. */
data class RdRequest(val id: Long)
