package com.intellij.platform.split.connection.channel

/** The byte channel is connected, and no session runs over it yet. */
object DisconnectedState : ConnectionState("Disconnected")
