package com.jetbrains.rd.ide.model

import java.awt.event.MouseEvent

/** The kind of a mouse event, with the AWT event id it stands for. */
enum class LxMouseEventType(val awtId: Int) {
  Pressed(MouseEvent.MOUSE_PRESSED),
  Released(MouseEvent.MOUSE_RELEASED),
  Clicked(MouseEvent.MOUSE_CLICKED),
  Moved(MouseEvent.MOUSE_MOVED),
  Dragged(MouseEvent.MOUSE_DRAGGED),
  Entered(MouseEvent.MOUSE_ENTERED),
  Exited(MouseEvent.MOUSE_EXITED),
}
