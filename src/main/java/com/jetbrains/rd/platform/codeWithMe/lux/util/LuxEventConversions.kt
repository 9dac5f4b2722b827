package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

// Events of the client (for the client [ClientId]) turned into AWT events for the window [target].

/** The focus owner inside [target], where key and input method events go. */
private fun focusTarget(target: Window): Component =
  KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, target) } ?: target

fun fromLx(event: LxKeyEvent, @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(focusTarget(target), event.id, event.time, event.modifiers, event.keyCode, event.keyChar)

/**
 * A mouse event for the deepest component under the point; a drag goes to the component of [pressedEvent],
 * where the button went down.
 */
fun fromLx(event: LxMouseEventBase, @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window, popupTrigger: Boolean,
           pressedEvent: MouseEvent?): AWTEvent? {
  val mouseEvent = event as? LxMouseEvent ?: return null
  val source = pressedEvent?.component ?: SwingUtilities.getDeepestComponentAt(target, event.x, event.y) ?: target
  val point = SwingUtilities.convertPoint(target, event.x, event.y, source)
  return MouseEvent(source, mouseEvent.type.awtId, event.time, event.modifiers, point.x, point.y, mouseEvent.clickCount, popupTrigger,
                    mouseEvent.button)
}

fun fromLx(event: LxInputMethodEvent, @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window): AWTEvent =
  InputMethodEvent(focusTarget(target), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, AttributedString(event.text).iterator,
                   event.text.length, null, null)

/** A window event; [resolveWindow] finds the windows the event names (the event's own window falls back to [target]). */
fun fromLx(event: LxWindowEvent, @Suppress("UNUSED_PARAMETER") clientId: ClientId, target: Window,
           resolveWindow: (LxWindowRef?) -> Window?): AWTEvent? =
  WindowEvent(resolveWindow(event.window) ?: target, event.id, resolveWindow(event.opposite))
