package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

/** A tree or list: the lines hang under [fakeRoot], which is not shown. */
class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(null)
  val configuration: Configuration = Configuration()

  class Configuration {
    val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
  }
}
