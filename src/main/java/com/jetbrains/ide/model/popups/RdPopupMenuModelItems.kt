package com.jetbrains.ide.model.popups

/** The items of a menu, with the index of the selected one and of the first one shown. */
data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)
