package com.jetbrains.rd.ide.model

/** Protocol model: the changes the server made for a client, sent in one go and applied in order. */
data class RdPatch(val items: List<RdPatchItem>)
