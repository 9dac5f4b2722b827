// Stand-in for the host IDE's API (the IDE is not rebuilt): images made for a graphics configuration.
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
  @JvmStatic
  fun createImage(@Suppress("UNUSED_PARAMETER") gc: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
    BufferedImage(width, height, type)
}
