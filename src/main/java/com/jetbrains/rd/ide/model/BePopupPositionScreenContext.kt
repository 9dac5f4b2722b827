package com.jetbrains.rd.ide.model

/** At a point of the screen of the host's windows. */
data class BePopupPositionScreenContext(val x: Int, val y: Int, val anchor: BePopupAnchor?) : BePopupPositionContext()
