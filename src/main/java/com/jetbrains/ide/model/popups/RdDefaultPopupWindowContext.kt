package com.jetbrains.ide.model.popups

/** The client's default place for a popup (at the caret or the mouse). */
class RdDefaultPopupWindowContext : RdPopupWindowContext()
