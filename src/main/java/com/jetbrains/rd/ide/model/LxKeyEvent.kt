package com.jetbrains.rd.ide.model

/** A key event: [id] is the AWT event id (pressed, released, typed). */
data class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int, val time: Long) : LxEvent()
