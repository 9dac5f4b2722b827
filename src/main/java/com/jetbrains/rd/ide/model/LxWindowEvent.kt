package com.jetbrains.rd.ide.model

/** A window event: [id] is the AWT event id, [window] the window it is about, [opposite] the other window of a focus change. */
data class LxWindowEvent(val id: Int, val window: LxWindowRef?, val opposite: LxWindowRef?) : LxEvent()
