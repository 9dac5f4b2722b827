package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

/** A control of the UI model that the host builds and a client draws. */
abstract class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String> = Property("")
  val margin: Property<BeMargins?> = Property(null)
}

/** Empty space around a control, in pixels. */
data class BeMargins(val left: Int, val top: Int, val right: Int, val bottom: Int)
