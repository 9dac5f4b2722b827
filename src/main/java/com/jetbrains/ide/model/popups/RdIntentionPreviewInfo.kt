package com.jetbrains.ide.model.popups

/** The preview of an intention action, as HTML. */
data class RdIntentionPreviewInfo(val html: String)
