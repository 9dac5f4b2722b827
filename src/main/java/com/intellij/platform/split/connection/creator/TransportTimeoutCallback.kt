package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.channel.buffered.frame.ConfirmFrame
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the other side's answer on a registered transport: an [ActiveTransport] for a confirmation, else the
 * control frame that came instead.
 */
class TransportTimeoutCallback(private val transportInfo: TransportInfo) : suspend (CoroutineScope) -> Any {
  override suspend fun invoke(scope: CoroutineScope): Any =
    when (val answer = transportInfo.session.receive()) {
      is ConfirmFrame -> ActiveTransport(transportInfo, answer.confirmedNumber)
      else -> answer
    }
}
