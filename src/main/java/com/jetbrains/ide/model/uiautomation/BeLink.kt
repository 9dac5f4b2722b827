package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A link: it opens [url] when there is one, and reports each click in [clicked]. */
class BeLink(text: String, val url: String? = null) : BeControl() {
  val text: Property<String> = Property(text)
  val clicked: Signal<Unit> = Signal()
}
