package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

/** Whether a client shows a tool window, and whether it is the one in focus. */
enum class BeToolWindowState { Hidden, Shown, Active }

/** The side of the client's frame a tool window is docked to. */
enum class BeToolWindowPosition { Left, Right, Bottom, Top }

/** Protocol model of a tool window as one client shows it; [state] is unset until the client shows or hides it. */
class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
