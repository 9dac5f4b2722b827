package com.jetbrains.rd.ide.model

/** Text composed by an input method; [selectPreviousCharacter] asks to replace the character before the caret. */
data class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean) : LxEvent()
