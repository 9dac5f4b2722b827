package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** A popup menu the client shows: its items, and calls to execute and preview items and to expand submenus. */
class RdPopupMenuModel(
  val staticItems: List<RdPopupMenuModelItem>,
  val context: RdPopupWindowContext,
  title: String?,
  isSearchable: Boolean,
  closeOnExecute: Boolean,
) : RdPopupSubmenuModel(title, isSearchable, closeOnExecute) {
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
}
