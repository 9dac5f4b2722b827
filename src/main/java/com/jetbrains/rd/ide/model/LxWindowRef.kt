package com.jetbrains.rd.ide.model

/** A window named in an event of the client. */
sealed class LxWindowRef
