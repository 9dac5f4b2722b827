package com.jetbrains.rd.ide.model

/** A mouse event at ([x], [y]) in the coordinates of the window. */
abstract class LxMouseEventBase : LxEvent() {
  abstract val x: Int
  abstract val y: Int
  abstract val modifiers: Int
  abstract val time: Long
}
