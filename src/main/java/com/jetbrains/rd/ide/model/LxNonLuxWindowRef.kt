package com.jetbrains.rd.ide.model

/** A window of the client that the host does not draw. */
object LxNonLuxWindowRef : LxWindowRef()
