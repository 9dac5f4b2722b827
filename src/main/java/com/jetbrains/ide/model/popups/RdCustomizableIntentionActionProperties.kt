package com.jetbrains.ide.model.popups

/** How the item of a customizable intention action looks. */
data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)
