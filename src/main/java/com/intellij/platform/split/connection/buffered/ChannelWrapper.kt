package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.channels.Channel

/** A named channel that buffers entries for one receiver. */
class ChannelWrapper<T>(val name: String, val channel: Channel<T>)
