package com.jetbrains.rd.ide.model

/** Protocol id of a file bound between the server and a client. */
data class RdFileId(val id: Int)
