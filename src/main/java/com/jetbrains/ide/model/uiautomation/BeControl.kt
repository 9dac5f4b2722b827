package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

/** A control of the UI model that the host builds and a client draws. */
abstract class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String> = Property("")
  val margin: Property<BeMargins?> = Property(null)
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val focusable: Property<Boolean> = Property(false)
  val controlId: Property<String> = Property("")
  val dataId: OptProperty<String> = OptProperty()
  val border: Property<BeBorder?> = Property(null)
  val minSize: Property<BeSize?> = Property(null)
  val maxSize: Property<BeSize?> = Property(null)
  val preferredSize: Property<BeSize?> = Property(null)
}

/** Empty space around a control, in pixels. */
data class BeMargins(val left: Int, val top: Int, val right: Int, val bottom: Int)
