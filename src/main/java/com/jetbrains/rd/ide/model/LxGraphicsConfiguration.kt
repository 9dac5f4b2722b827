package com.jetbrains.rd.ide.model

/** A screen of the client: its id, its bounds and its scale. */
data class LxGraphicsConfiguration(val deviceId: String, val bounds: LxRectangle, val scale: Float)
