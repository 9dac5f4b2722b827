package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

/** Runs the protocol's actions on the event dispatch thread. */
object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)

  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
}
