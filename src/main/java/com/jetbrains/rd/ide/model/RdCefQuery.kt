package com.jetbrains.rd.ide.model

/**
 * Protocol model of a JavaScript query a page sent from the client's embedded browser.
 */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)
