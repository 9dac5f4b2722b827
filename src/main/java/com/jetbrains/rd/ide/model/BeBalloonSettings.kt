package com.jetbrains.rd.ide.model

/** How the client draws a balloon. */
data class BeBalloonSettings(val title: String?)
