package com.intellij.platform.split.connection.buffered.frame

/** The frame types under the package the buffered transports import them from; each is one class. */
typealias Frame = com.intellij.platform.split.connection.channel.buffered.frame.Frame
typealias ControlFrame = com.intellij.platform.split.connection.channel.buffered.frame.ControlFrame
typealias CloseFrame = com.intellij.platform.split.connection.channel.buffered.frame.CloseFrame
