package com.jetbrains.codeWithMe.model

/** Protocol model: the font, size, screen scale and rendering hints metrics were measured with. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)
