package com.intellij.platform.split.connection.core.protocol.frames

/** The control frame under the package the connection creators import it from. */
typealias ControlFrame = com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
