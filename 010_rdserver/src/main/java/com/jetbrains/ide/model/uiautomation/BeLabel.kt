package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A control that shows text. */
abstract class BeAbstractText : BeControl()

/** Plain text. */
class BeLabel : BeAbstractText() {
  val text: Property<String> = Property("")
}

/** Text in parts, each with its own attributes. */
class BeRichText : BeAbstractText() {
  val text: Property<RichText> = Property(RichText(emptyList()))
}

/** An icon. */
class BeIcon : BeControl() {
  val icon: Property<Icon?> = Property(null)
}
