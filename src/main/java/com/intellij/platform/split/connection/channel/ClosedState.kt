package com.intellij.platform.split.connection.channel

/** The byte channel has been closed. */
object ClosedState : ConnectionState("Closed")
