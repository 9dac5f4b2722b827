package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** A control that shows text. */
abstract class BeAbstractText : BeControl() {
  /** Index of the character drawn as the mnemonic, or -1. */
  val shortcutIndex: Property<Int> = Property(-1)
}

/** Plain text, on one line unless [multiline]. */
class BeLabel(val multiline: Boolean = false) : BeAbstractText() {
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
