// Stand-in for the remoting library's UI DSL (not served by a registry): conversions between Swing values and the UI model.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.BePopupAnchor
import kotlin.math.roundToInt

object BeUtil {
  /** A scaled Swing size back in unscaled pixels, as the client scales by itself. */
  fun descale(value: Int): Int = (value / JBUI.scale(1f)).roundToInt()

  /** The side of its anchor a balloon prefers, for the client; null when there is no preference. */
  fun toBePosition(position: Balloon.Position?): BePopupAnchor? = when (position) {
    Balloon.Position.below -> BePopupAnchor.Below
    Balloon.Position.above -> BePopupAnchor.Above
    Balloon.Position.atLeft -> BePopupAnchor.Left
    Balloon.Position.atRight -> BePopupAnchor.Right
    null -> null
  }
}
