package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.P.X
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/** Serves a client over a connection the host has made. */
interface ConnectionHandler {
  fun handleConnection(lifetime: Lifetime, connection: X, scheduler: IScheduler, tracingEnabled: Boolean)
}
