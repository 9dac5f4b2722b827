/*
 * Runs a local SSH agent endpoint, a Unix domain socket or a Windows named pipe, and answers agent
 * requests by passing them to a remote agent connection. start() launches a daemon thread and
 * suspends until the endpoint is open or has failed. The thread then takes clients one at a time
 * and reads length-prefixed messages from each. Each message is answered by refusing extensions,
 * listing identities, or signing through sshRemoteAgentProxy. Ending the lifetime closes the
 * endpoint, and the loop stops when the lifetime ends, the endpoint reports closed, or accept
 * throws ClosedChannelException.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException

import kotlin.concurrent.thread

import kotlinx.coroutines.CompletableDeferred

import org.jetbrains.annotations.TestOnly

/**
 * Holds one local agent endpoint for its lifetime; call start() once, and close() or lifetime
 * termination releases the endpoint.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  init {
    // runCatching keeps a failing close() from breaking lifetime termination; the failure is only
    // logged.
    lifetime.onTermination { kotlin.runCatching { close() }.getOrLogException(logger) }
  }

  /**
   * Created unstarted so start() controls when forwarding begins; as a daemon thread it does not
   * keep the JVM running.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decode(-846506088, 846507466, 9333810437812L.toInt())) {
    val stringKey = 130984775472163L.toInt()
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      // Last catch on the thread, so a Throwable that escapes startForwarding is logged instead of
      // ending the thread silently.
      logger.error(decode(-1157849838, 1157852859, stringKey), e)
    }
  }

  /**
   * The requested key is reused only when the factory reports nothing already exists under it;
   * otherwise, or when no key is given, a new key is generated. For example, null or an existing
   * key gives a generated key, and an unused key is kept as is.
   */
  val ipcKey: String by lazy {
    ipcKeyToReuse?.let {
      if (ipcFactory.exists(it))
        null
      else
        it
    } ?: ipcFactory.generateKey()
  }

  /**
   * Created on first access, normally by open() in startForwarding, but close() or the test getter
   * also create it if they run first.
   */
  private val agentIpc: SshAgentIpc by lazy { ipcFactory.create(ipcKey) }

  /**
   * Completed after open() succeeds, or completed with the error if setup fails; start() waits on
   * it.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  companion object {
    // Per-chunk masks used when unpacking the encoded string table
    private val chunkKeys = intArrayOf(90, 3, 82, 106, 94, 126, 38)

    // Substitution table selecting the initial key from the first char of an encoded string
    private val decodeKeys = intArrayOf(
      228, 65, 74, 171, 52, 155, 70, 104, 254, 6,
      230, 204, 213, 53, 239, 158, 117, 203, 54, 227,
      146, 23, 43, 22, 247, 44, 10, 84, 242, 113,
      184, 253, 91, 131, 110, 177, 67, 61, 58, 9,
      139, 145, 169, 176, 45, 87, 46, 16, 81, 224,
      60, 105, 234, 249, 209, 187, 115, 167, 162, 199,
      12, 243, 36, 59, 225, 20, 94, 208, 237, 193,
      150, 136, 30, 41, 180, 207, 32, 250, 97, 49,
      108, 226, 34, 33, 205, 189, 192, 223, 116, 179,
      255, 202, 168, 89, 181, 50, 21, 109, 1, 75,
      154, 134, 133, 93, 135, 141, 217, 112, 210, 129,
      232, 35, 211, 118, 143, 153, 128, 165, 71, 191,
      24, 40, 156, 236, 122, 18, 172, 90, 127, 111,
      229, 29, 201, 86, 51, 63, 82, 151, 215, 252,
      231, 173, 163, 3, 42, 72, 174, 0, 17, 190,
      48, 188, 73, 198, 102, 76, 55, 15, 221, 121,
      218, 125, 160, 241, 101, 138, 159, 164, 38, 68,
      178, 161, 235, 186, 144, 77, 194, 120, 19, 149,
      246, 66, 27, 106, 212, 47, 95, 28, 57, 214,
      83, 114, 132, 197, 99, 11, 233, 175, 147, 79,
      7, 196, 13, 200, 103, 238, 80, 251, 64, 2,
      37, 39, 123, 240, 195, 14, 25, 98, 100, 152,
      244, 130, 8, 62, 31, 222, 142, 206, 170, 56,
      78, 140, 248, 96, 119, 216, 4, 137, 183, 220,
      85, 166, 219, 182, 157, 185, 107, 148, 245, 69,
      126, 124, 5, 88, 92, 26,
    )

    // Encoded string table: each blob is a run of masked chunks, every chunk after the first prefixed by its length
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(34).also { strings ->
      var count = 0
      for ((blob, firstLength, mask) in listOf(Triple("", 8, 115), Triple("", 16, 121))) {
        var pos = -1
        var length = firstLength
        while (true) {
          pos++
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (mask xor chunkKeys[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
        }
      }
    }

    // Cache of decoded entries, indexed the same way as encodedStrings, so each entry is decoded
    // at most once while the cache holds it.
    private val decodedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    // Chosen once when the companion is initialized; on a platform that is neither Unix nor
    // Windows the initializer throws, so the class cannot be used there.
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> throw IllegalStateException(decode(156267097, 156266182, 111321101089622L.toInt()))
    }

    // Decodes an entry of the string table once and caches the result
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // The table slot comes from the low 16 bits of id xor salt xor a fixed constant, and it must
      // fall inside the 34-entry table.
      val index = (id xor salt xor 0xffffc92e.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char picks a value from decodeKeys, which is subtracted
      // from both starting keys.
      val shift = decodeKeys[chars[0].code and 0xff]
      val mixed = seed xor salt
      // The even key starts from the low byte of seed xor salt minus the shift, wrapped into
      // 0..255; for example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys, so the two interleaved char streams are decoded
      // independently.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the char just decoded, so
          // each char depends on earlier chars of the same parity; for example, a key of 1 rotates
          // to 32 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[index] = it }
    }
  }

  /**
   * Test access only; reading it creates the endpoint if nothing else has yet.
   */
  @get:TestOnly
  val sshAgentIpc: SshAgentIpc
    get() = agentIpc

  private fun startForwarding() {
    val stringKey = 30955523811676L.toInt()
    try {
      agentIpc.open()
      // Signalled only after open() returns, so start() resumes once clients can connect.
      agentStarted.complete(Unit)
      logger.info(decode(-1694506895, 1694503829, stringKey))

      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          // use closes the client's streams after each session; clients are served one after
          // another on this single thread.
          agentIpc.accept().use { streams ->
            logger.info(decode(-1694506890, 1694500211, stringKey))
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              // Passed to the outer catch so a closed endpoint ends the accept loop; any other
              // failure affects only this client, and the loop goes on.
              throw e
            }
            catch (e: Throwable) {
              logger.error(decode(-1694506889, 1694521598, stringKey), e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info("${decode(-1694506892, -1694514510, stringKey)}${agentIpc.key}${decode(-1694506891, 1694502590, stringKey)}${e.message}")
          break
        }
      }
    }
    catch (e: IOException) {
      logger.error(decode(-1694506887, -1694509986, stringKey), e)
      // Lets start() rethrow the setup failure; if agentStarted is already complete, this call has
      // no effect.
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error(decode(-1694506883, 1694504731, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on every exit path: the endpoint is closed first and then cleaned up, and failures in
      // either step are logged without being rethrown.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decode(-1694506882, 1694500487, stringKey), e)
      }
      logger.trace("${decode(-1694506881, -1694507799, stringKey)}${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }
      catch (e: Throwable) {
        logger.warn("${decode(-1694506884, 1694520475, stringKey)}${e.message}")
      }
    }
  }

  /**
   * Serves one client: each frame is a 4-byte big-endian length followed by that many bytes, and
   * each body is parsed on its own.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 37284513867324L.toInt()
    DataInputStream(streams.inputStream).use { incomingStream ->
      DataOutputStream(streams.outputStream).use { outgoingStream ->
        try {
          while (true) {
            // readInt throws EOFException when the client closes between frames, which ends the
            // session normally.
            val length = incomingStream.readInt()
            if (logger.isTraceEnabled) logger.trace("${decode(97234690, -97226842, stringKey)}$length")
            // readNBytes returns fewer bytes only if the stream ends first; a negative length
            // throws and is logged by the last catch.
            val bytes = incomingStream.readNBytes(length)

            DataInputStream(ByteArrayInputStream(bytes)).use {
              processIncomingMessage(it, outgoingStream)
            }
          }
        }
        catch (e: EOFException) {
          logger.info(decode(97234691, -97254894, stringKey))
        }
        catch (e: ClosedChannelException) {
          logger.info(decode(97234688, -97237684, stringKey))
          // Rethrown so startForwarding stops accepting once the endpoint is closed.
          throw e
        }
        catch (e: Throwable) {
          logger.error(decode(97234689, -97243966, stringKey), e)
        }
      }
    }
  }

  /**
   * Reads one command byte and its fields, writes a reply into a buffer, then sends the reply as
   * one length-prefixed frame.
   */
  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    val stringKey = 5139385380450L.toInt()
    val command = incomingMessageStream.readByte()

    // The reply is buffered so its size is known before the length prefix is written.
    val tempResponseBuffer = ByteArrayOutputStream()
    val tempResponseStream = DataOutputStream(tempResponseBuffer)

    when (command) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) logger.trace(decode(1690478424, -1690493267, stringKey))
        val extension = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) logger.trace("${decode(1690478425, 1690477676, stringKey)}$extension")
        // Extensions are always refused; the name is read only for tracing.
        tempResponseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) logger.trace(decode(1690478426, -1690471849, stringKey))
        // A failed identity request becomes an empty list, so the client still gets a valid answer
        // with zero keys.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (t: Throwable) {
          logger.warn(decode(1690478427, -1690494491, stringKey), t)
          listOf()
        }
        if (logger.isTraceEnabled) {
          logger.trace(decode(1690478420, 1690498318, stringKey))
        }
        tempResponseStream.apply {
          writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
          // Writes the key count, then each key and comment with a 4-byte length before it; for
          // example, one 51-byte key with a 10-byte comment gives a 74-byte reply body.
          writeInt(identities.size)
          identities.forEach { (key, comment) ->
            writeInt(key.size)
            write(key)

            writeInt(comment.size)
            write(comment)
          }
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) logger.trace(decode(1690478421, 1690490704, stringKey))
        // Key blob, data and flags are read in this order, each blob preceded by its 4-byte
        // length.
        val keyLength = incomingMessageStream.readInt()
        val keyBlob = incomingMessageStream.readNBytes(keyLength)
        val data = incomingMessageStream.readNBytes(incomingMessageStream.readInt())
        val flags = incomingMessageStream.readInt()
        // Not guarded here, so an exception from sign propagates to processAcceptedIPC, which logs
        // it and ends the session.
        val response = sshRemoteAgentProxy.sign(SignRequestArg(keyBlob, data, flags.toUInt(), agentIpc.requesterProcessInfo))
        if (logger.isTraceEnabled) logger.trace(decode(1690478422, -1690491765, stringKey))
        when (response) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decode(1690478423, -1690490495, stringKey))
            tempResponseStream.apply {
              writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
              writeInt(response.signature.size)
              write(response.signature)
            }
          }

          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decode(1690478416, 1690487941, stringKey))
            tempResponseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        // For an unknown command nothing is written to the buffer, so the client gets a frame of
        // length 0 with no body.
        if (logger.isTraceEnabled) logger.trace("${decode(1690478417, -1690476764, stringKey)}$command")
      }
    }

    val response = tempResponseBuffer.toByteArray()
    // Frames the reply the same way requests arrive: a 4-byte length, then the bytes.
    dataOutputStream.writeInt(response.size)
    dataOutputStream.write(response)
  }

  /**
   * Suspends until the endpoint is open; a setup failure is rethrown from await. A thread that has
   * already finished cannot be restarted, so Thread.start throws in that case.
   */
  suspend fun start() {
    if (forwardingThread.isAlive) {
      throw IllegalArgumentException(decode(699887491, 699958405, 103576731428531L.toInt()))
    }

    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Waits at most timeoutMs for the forwarding thread to end; per Thread.join, a value of 0
    // waits with no limit.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
