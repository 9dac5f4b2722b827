package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A drop-down list of [values]; [selected] is the chosen one, as the client reports it. */
class BeComboBox(val id: String, selected: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selected: Property<BeControl> = Property(selected)
}
