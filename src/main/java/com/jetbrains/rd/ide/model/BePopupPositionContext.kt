package com.jetbrains.rd.ide.model

/** Where the client shows a popup. */
abstract class BePopupPositionContext
