package com.jetbrains.rd.ide.model

/** A backend popup, by its id. */
data class LxPopupWindowRef(val id: Int) : LxWindowRef()
