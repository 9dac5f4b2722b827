package com.jetbrains.ide.model.popups

/** Where the client shows a popup. */
abstract class RdPopupWindowContext
