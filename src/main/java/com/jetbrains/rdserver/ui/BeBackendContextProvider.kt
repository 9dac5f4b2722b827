package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupAnchor
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenContext
import com.jetbrains.rdserver.editors.getTextControlId
import java.awt.Point
import javax.swing.SwingUtilities

/** Turns a point of the host's UI into a place the client can show a popup at. */
object BeBackendContextProvider {
  /** In an editor the client knows, at its caret; elsewhere, at the point on the screen. */
  fun getPointContext(@Suppress("UNUSED_PARAMETER") session: ClientAppSession, point: RelativePoint, anchor: BePopupAnchor?): BePopupPositionContext? {
    val component = point.originalComponent
    if (component is EditorComponentImpl) {
      val textControlId = component.editor.getTextControlId() ?: return null
      return BePopupPositionEditorContext(textControlId, anchor)
    }
    val onScreen = Point(point.originalPoint)
    SwingUtilities.convertPointToScreen(onScreen, component)
    return BePopupPositionScreenContext(onScreen.x, onScreen.y, anchor)
  }
}
