package com.jetbrains.rd.ide.model

/** A window that the host draws for the client, by the id of its adapter. */
data class LxLuxWindowRef(val id: Int) : LxWindowRef()
