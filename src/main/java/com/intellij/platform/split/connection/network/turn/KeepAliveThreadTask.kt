/*
 * Keeps a TURN client's relay alive in a loop that runs while the given lifetime is alive. Each
 * round it waits refreshDelay, refreshes the active allocation when it needs it, and then re-binds
 * every peer channel that needs refreshing. At start it sets the client's isKeepAliveThreadRunning
 * flag.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.TurnClient.Companion.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

// Seed for the indexed string decoder used by this task's log messages
private val STRING_SEED = 49825701448334L.toInt()

internal class KeepAliveThreadTask(
  private val turnClient: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) {
  suspend operator fun invoke() {
    try {
      turnClient.isKeepAliveThreadRunning.set(true)
      logger.info(decryptString(""))
      while (lifetime.isAlive) {
        // The delay comes first, so the first check happens one refreshDelay after start.
        // Cancellation thrown here is outside the inner try, so it reaches the outer handler and
        // ends the loop.
        delay(refreshDelay)
        try {
          logger.debug { decryptStringByIndex(214168380 + 361, -214168380 - -11205, STRING_SEED) }
          val activeAllocation = turnClient.activeAllocationOrNull
          logger.debug { decryptStringByIndex(214168380 + 362, -214168380 - -10122, STRING_SEED) + activeAllocation?.relayedAddress }

          // When there is no allocation, or its lifetime has ended, the round is skipped and the
          // loop keeps polling until one is usable.
          if (activeAllocation == null) {
            logger.info(decryptString(""))
            continue
          }

          if (activeAllocation.lifetime.isNotAlive) {
            logger.info(decryptString(""))
            continue
          }

          if (activeAllocation.isRefreshRequired()) {
            turnClient.refreshAllocation()
          }

          logger.debug { decryptStringByIndex(214168380 + 357, 214168380 - 21688, STRING_SEED) }
          val peerChannels = turnClient.socket.peersByChannel.values
          // Channels are read from the socket's peersByChannel map each round. Each channel is
          // rebound on its own number, to its peer address over UDP.
          for (peerChannel in peerChannels) {
            if (peerChannel.isRefreshRequired()) {
              val remoteAddress = TransportAddress(peerChannel.peerAddress, Transport.UDP)
              turnClient.channelBind(peerChannel.channelNumber, remoteAddress)
            }
          }
        }
        catch (e: TurnError) {
          logger.error(decryptString("") + e.message, e)
        }
        catch (e: Throwable) {
          logger.error(decryptString("") + e.message, e)
        }
      }
      logger.info(decryptString(""))
    }
    catch (e: InterruptedException) {
      logger.info(decryptString(""))
    }
    catch (e: CancellationException) {
      logger.info(decryptString(""))
    }
    catch (e: Throwable) {
      logger.error(decryptString("") + e.message, e)
    }
  }
}
