package com.jetbrains.rd.ide.model

/** A mouse button or move event. */
data class LxMouseEvent(
  val type: LxMouseEventType,
  override val x: Int,
  override val y: Int,
  val button: Int,
  val clickCount: Int,
  override val modifiers: Int,
  override val time: Long,
) : LxMouseEventBase()
