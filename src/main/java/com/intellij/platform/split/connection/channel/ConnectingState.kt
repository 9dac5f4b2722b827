package com.intellij.platform.split.connection.channel

/** The state of a wire (connecting, connected, closed) under the name the connection widget uses; one class. */
typealias ConnectingState = com.intellij.platform.split.connection.P.J
