package com.jetbrains.rd.ide.model

/**
 * Protocol id of an opened project, shared by the server and its clients.
 */
data class RdProjectId(val value: String)
