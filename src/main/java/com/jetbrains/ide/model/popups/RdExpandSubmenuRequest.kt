package com.jetbrains.ide.model.popups

import com.jetbrains.rd.util.reactive.Property

/** The client asks for the submenu of item [expandedItem]; the host answers in [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}
