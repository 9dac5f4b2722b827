/*
 * Wraps an existing SocketChannel as a Connection and publishes its lifecycle through the
 * connected property. Construction requires an open channel, logs every state transition, and runs
 * connectLoop on the IO dispatcher for the given lifetime. When the lifetime ends, the job is
 * cancelled and the channel is closed. connectLoop finishes the connect and publishes
 * DisconnectedState once the socket reports connected, then ClosedState when it stops being
 * connected; errors become a failure state. Log and message texts come from a companion string
 * table that is decoded on first use and cached per slot.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.channel.ClosedState
import com.intellij.platform.split.connection.channel.ConnectionFailure
import com.intellij.platform.split.connection.channel.ConnectionState
import com.intellij.platform.split.connection.channel.DisconnectedState
import com.intellij.platform.split.connection.channel.SynchronizedProperty
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

class SocketConnection(lifetime: Lifetime, name: String, private val channel: SocketChannel) : Connection{
  /**
   * The name is a fixed prefix from the string table followed by the caller's name, so every log
   * line built from it carries both.
   */
  override val name: String = decryptString(1592369430 + (-13731 and 0xffff), -1592369430 - (-26352 and 0xffff), 136744761171045L.toInt()) + name
  override val connected: SynchronizedProperty<ConnectionState> = SynchronizedProperty()

  /**
   * Exposes the same SocketChannel instance, so reads and writes share the channel that
   * connectLoop watches and the termination callback closes.
   */
  override val byteChannel: ByteChannel = channel

  companion object {
    // per-position xor mask of the packed string table
    private val UNPACK_MASK = intArrayOf(52, 98, 117, 85, 18, 76, 40)

    // start offsets indexed by the first char of an encoded string
    private val SUBSTITUTION = intArrayOf(
      39, 0, 60, 90, 222, 174, 85, 18, 81, 86, 148, 44, 235, 87, 80, 167,
      122, 84, 48, 223, 143, 38, 173, 64, 255, 45, 237, 95, 158, 91, 168, 15,
      61, 203, 28, 113, 195, 218, 185, 74, 40, 141, 4, 47, 166, 120, 183, 102,
      177, 200, 14, 208, 124, 138, 179, 121, 82, 136, 20, 118, 191, 254, 52, 36,
      92, 219, 101, 211, 159, 198, 26, 8, 50, 42, 149, 202, 250, 162, 76, 209,
      171, 236, 11, 156, 96, 1, 111, 199, 129, 233, 103, 17, 68, 32, 245, 139,
      55, 123, 97, 100, 41, 77, 67, 193, 94, 107, 58, 181, 133, 140, 147, 134,
      25, 46, 196, 231, 73, 43, 63, 2, 182, 3, 6, 117, 137, 54, 146, 31,
      194, 114, 109, 210, 78, 244, 204, 239, 57, 89, 217, 106, 5, 12, 226, 22,
      192, 180, 33, 243, 29, 127, 172, 220, 151, 150, 59, 142, 110, 93, 126, 154,
      83, 19, 175, 252, 116, 201, 225, 104, 160, 72, 35, 49, 131, 98, 206, 212,
      155, 240, 251, 184, 34, 53, 221, 246, 189, 16, 213, 197, 238, 56, 115, 249,
      37, 241, 88, 66, 187, 227, 230, 164, 21, 247, 30, 71, 128, 242, 10, 135,
      79, 130, 229, 119, 157, 165, 13, 132, 9, 224, 161, 23, 232, 65, 153, 145,
      144, 190, 228, 70, 69, 169, 24, 188, 216, 51, 214, 248, 108, 205, 125, 176,
      99, 62, 234, 7, 186, 27, 75, 215, 170, 253, 207, 152, 105, 112, 163, 178
    )

    /**
     * Both arrays have 24 slots. encryptedStrings is filled once in init; decryptedStrings stays
     * null per slot until decryptString first decodes it.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(24)
      val count = unpackStrings("", 8, 112, table, 0)
      unpackStrings("", 7, 45, table, count)
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(24)
    }

    // splits a length-prefixed blob into chunks and unmasks each of them
    private fun unpackStrings(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Returns the next free index in out, so a second call can append after the first.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // Only the first chunk uses firstLength. After each chunk, the char that follows gives the
        // next chunk's length.
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every 7 positions, so chars 0 and 7 of a chunk use the same value from
          // UNPACK_MASK.
          chars[j] = (chars[j].code xor (key xor UNPACK_MASK[j % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        length = data[position].code
        position++
      }
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept. Any slot outside 0..23 makes the array access below throw
      // ArrayIndexOutOfBoundsException.
      val slot = (index xor seed xor 0x7715) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char selects the shift, which is subtracted from both
        // starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor seed
        // The subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 20
        // gives -10, which becomes 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        // The odd-position key starts from bits 8..15 of key xor seed.
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // This rotates the key right by 3 within 8 bits (1 becomes 32) and mixes in the char
            // just decoded, so each later char depends on the ones before it.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  init {
    // Fails with IllegalArgumentException if the channel is already closed, so connectLoop never
    // starts on a dead channel.
    require(channel.isOpen) {
      this.name + decryptString(1592369430 + (-13730 and 0xffff), -1592369430 - (-13313 and 0xffff), 136744761171045L.toInt()) +
      javaClass.simpleName + decryptString(1592369430 + (-13729 and 0xffff), -1592369430 - 24715, 136744761171045L.toInt())
    }

    // The previous value is nullable because the first notification has no prior state.
    connected.adviseWithPrev(lifetime) { prev, current ->
      LOG.info(describeStateChange(prev.asNullable, current))
    }

    // The block passed here runs on termination. It cancels the job before closing the channel, so
    // a close error cannot race a still-running loop.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decryptString(1592369430 + (-13728 and 0xffff), 1592369430 + (-19235 and 0xffff), 136744761171045L.toInt()),
      ConnectionSettings.connectionSettings.timeout,
      { job ->
        job.cancel()
        if (channel.isOpen) {
          try {
            channel.close()
          }
          catch (e: ProcessCanceledException) {
            // Cancellation is rethrown; any other close failure is only logged.
            throw e
          }
          catch (e: CancellationException) {
            throw e
          }
          catch (e: Throwable) {
            LOG.warn(null, e)
          }
        }
      },
      Dispatchers.IO
    ) {
      connectLoop()
    }
  }

  private suspend fun connectLoop() {
    val stringKey = 102260241707355L.toInt()
    val retryDelay = 10.milliseconds
    val pollInterval = 50.milliseconds
    try {
      LOG.debug { name + decryptString(1365356190 + 6059, 1365356190 + 6031, stringKey) }
      try {
        LOG.trace { name + decryptString(1365356190 + 6056, 1365356190 - 11798, stringKey) }
        // runInterruptible lets coroutine cancellation interrupt a blocking finishConnect.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        // A failed connect publishes a failure and ends the loop without ever reaching
        // DisconnectedState.
        LOG.warn(name + decryptString(1365356190 + 6057, 1365356190 + 19434, stringKey), e)
        connected.setFailure(ConnectionFailure(e))
        return
      }
      LOG.trace { name + decryptString(1365356190 + 6054, 1365356190 + 9005, stringKey) }

      // wait until the channel is connected or gets closed
      while (!channel.isConnected && channel.isOpen) {
        // Polls every 10 ms. The loop exits as soon as the socket is either connected or closed.
        delay(retryDelay)
      }
      // A channel closed before connecting becomes a failure wrapping an IOException.
      if (!channel.isOpen) {
        LOG.trace { name + decryptString(1365356190 + 6055, 1365356190 - 11819, stringKey) }
        connected.setFailure(ConnectionFailure(IOException(decryptString(1365356190 + 6052, 1365356190 + 10850, stringKey))))
        return
      }
      LOG.debug { name + decryptString(1365356190 + 6053, 1365356190 - 7324, stringKey) }
      // DisconnectedState is the state published once the socket is connected.
      connected.set(DisconnectedState)
      LOG.debug { name + decryptString(1365356190 + 6050, -1365356190 - 10375, stringKey) }

      try {
        // Polls every 50 ms. Returning normally means the socket no longer reports connected.
        while (channel.isConnected) {
          delay(pollInterval)
        }
      }
      catch (e: Throwable) {
        LOG.debug { name + decryptString(1365356190 + 6080, -1365356190 - 18378, stringKey) }
        // ClosedState is set before rethrowing. A non-cancellation error then also reaches the
        // outer catch, which sets a failure after it.
        connected.set(ClosedState)
        throw e
      }
      LOG.debug { name + decryptString(1365356190 + 6051, -1365356190 - 11712, stringKey) }
      connected.set(ClosedState)
      LOG.debug { name + decryptString(1365356190 + 6081, -1365356190 - 4712, stringKey) }
    }
    catch (e: CancellationException) {
      // Coroutine cancellation arrives as this exception type. It is logged and rethrown so the
      // job ends as cancelled rather than failed.
      LOG.debug { name + decryptString(1365356190 + 6078, 1365356190 + 9635, stringKey) }
      throw e
    }
    catch(e: Throwable) {
      // Any other error is logged with its message and published as a failure.
      LOG.warn(name + decryptString(1365356190 + 6079, 1365356190 + 6631, stringKey) + e.message, e)
      connected.setFailure(ConnectionFailure(e))
    }
  }
}
