package com.jetbrains.rd.ide.model

/** At the caret of the editor [textControlId]. */
data class BePopupPositionEditorContext(val textControlId: TextControlId, val anchor: BePopupAnchor?) : BePopupPositionContext()
