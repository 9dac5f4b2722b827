package com.jetbrains.rd.ide.model

/**
 * Protocol model of a frame of a page shown in an embedded browser.
 */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?)
