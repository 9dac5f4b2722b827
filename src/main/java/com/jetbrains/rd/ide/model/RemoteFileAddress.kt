package com.jetbrains.rd.ide.model

/** Protocol model: a file on the client machine, by its system-independent path, that the backend may fetch. */
data class RemoteFileAddress(val clientPath: String)
