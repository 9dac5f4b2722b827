package com.jetbrains.rd.ide.model

/** At [line] in the gutter of the editor [textControlId]. */
data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val anchor: BePopupAnchor?) : BePopupPositionContext()
