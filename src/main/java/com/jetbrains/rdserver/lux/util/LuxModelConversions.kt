package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.Rectangle

/** The graphics configuration of the client's screen that the model describes. */
fun LxGraphicsConfiguration.fromModel(): Any =
  LuxGraphicsConfiguration(deviceId, Rectangle(bounds.x.toInt(), bounds.y.toInt(), bounds.width.toInt(), bounds.height.toInt()), scale.toDouble())
