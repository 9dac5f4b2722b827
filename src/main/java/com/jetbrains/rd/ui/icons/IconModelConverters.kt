/*
 * Converts Swing icons to and from a model of width, height and ARGB pixels, one int per pixel,
 * row after row.
 */
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

/** Paints this icon into its protocol model. */
fun Icon.toModel(): IconModel {
  // Raised to at least 1, so an icon reporting 0 yields a 1 by 1 transparent model instead of a
  // failed image.
  val width = iconWidth.coerceAtLeast(1)
  val height = iconHeight.coerceAtLeast(1)
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  val graphics = image.createGraphics()
  try {
    paintIcon(null, graphics, 0, 0)
  }
  finally {
    graphics.dispose()
  }
  // With scansize equal to width, a 16 by 16 icon gives 256 ints.
  return IconModel(width, height, image.getRGB(0, 0, width, height, null, 0, width))
}

/** The icon a protocol model describes. */
fun IconModel.fromModel(): Icon {
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  // Needs argb to hold at least width times height values in the layout that toModel writes.
  image.setRGB(0, 0, width, height, argb, 0, width)
  return ImageIcon(image)
}
