package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** A submenu: its items, and the call that executes one of them (answering whether the menu may close). */
open class RdPopupSubmenuModel(val title: String?, val isSearchable: Boolean, val closeOnExecute: Boolean) {
  val items: Property<RdPopupMenuModelItems> = Property(RdPopupMenuModelItems(emptyList(), 0, 0))
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}
