package com.jetbrains.rd.ide.model

/** At the position [editorAnchor] of the editor [textControlId]. */
data class BePopupPositionEditorAnchorContext(
  val editorAnchor: BeEditorAnchor,
  val textControlId: TextControlId,
  val anchor: BePopupAnchor?,
) : BePopupPositionContext()
