package com.jetbrains.rd.ide.model

/** An input or window event that the client sends for a window it draws. */
abstract class LxEvent
