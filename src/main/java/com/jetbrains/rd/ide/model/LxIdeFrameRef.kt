package com.jetbrains.rd.ide.model

/** The IDE frame. */
object LxIdeFrameRef : LxWindowRef()
