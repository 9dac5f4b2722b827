package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.buffered.frame.CloseFrame
import com.intellij.platform.split.connection.buffered.frame.ControlFrame
import com.intellij.platform.split.connection.buffered.frame.Frame
import com.intellij.platform.split.connection.buffered.frame.FrameDecoder
import com.intellij.platform.split.connection.buffered.frame.TransportException
import com.intellij.platform.split.connection.socket.Connection2
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Transports [Frame] objects over a [ByteChannel].
 *
 * FrameTransport operates in the context of a [ByteChannel], supporting two main functionalities:
 * - Sending frames directly to the channel through [FrameIO.writeFrame]
 * - Buffering incoming frames (receives in the background) and exposing a non-blocking API
 *
 */

class FrameTransport(private val lifetime: Lifetime,
                     id: String,
                     private val channel: ByteChannel) : FrameIO, Connection2 {

  override val name: String = "FrameTransport-$id"

  private val frameFlow = ObservableFlow<Frame>("frames", MutableSharedFlow())

  private val frameChannel = ChannelWrapper(
    name = "frame inbox",
    channel = Channel<Frame>(Channel.Factory.UNLIMITED)
  )

  private val errorFlow = ObservableFlow<Throwable>("errors", MutableSharedFlow())

  private val errorChannel = ChannelWrapper(
    name = "error inbox",
    channel = Channel<Throwable>(Channel.Factory.UNLIMITED)
  )

  private val closing = AtomicBoolean(false)
  private val disposed = AtomicBoolean(false)

  private val isClosing: Boolean
    get() = closing.get()

  private val isDisposed: Boolean
    get() = disposed.get()

  init {
    frameChannel.channel.invokeOnClose { e -> logger.debug("$name frame channel closed $e") }
    errorChannel.channel.invokeOnClose { e -> logger.debug("$name error channel closed $e") }
  }

  override fun writeFrame(frame: Frame) {
    frame.buffer.rewind()

    val frameSize = frame.buffer.remaining()
    val headerSize = Int.SIZE_BYTES
    val bufferLimit = headerSize + frameSize

    if (logger.isTraceEnabled) logger.trace("$name writing $frameSize frame to channel")

    val buffer = when (bufferLimit > BUFFER_SIZE) {
      true -> ByteBuffer.allocate(bufferLimit)
      else -> sharedBuffers.get().slice().apply { limit(bufferLimit) }
    }

    buffer.putInt(frameSize)
    buffer.put(frame.buffer)
    buffer.rewind()

    if (!channel.isOpen) {
      if (logger.isTraceEnabled) logger.trace("$name channel is closed, switch canceled")
      return
    }

    check(channel.writeAll(buffer)) { "$name caught inconsistent state during writing" }
  }

  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) = collect(lifetime, frameFlow, filter, handler)

  override fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit) = collect(lifetime, errorFlow, handler = handler)

  override fun close() {
    if (!closing.compareAndSet(false, true)) {
      logger.warn("$name already closed")
      return
    }

    forward(frameChannel, frameFlow)
    forward(errorChannel, errorFlow)
  }

  @Throws(TransportException::class)
  override suspend fun receive(): ControlFrame {
    check(isDisposed) { "FrameTransport has not been started" }
    check(!isClosing) { "FrameTransport is closed" }

    return when (val frame = frameChannel.channel.receive()) {
      is ControlFrame -> {
        if (logger.isTraceEnabled) logger.trace("$name received control frame: $frame")
        frame
      }
      is CloseFrame -> receive()
      else -> throw TransportException(ControlFrame::class.java, frame)
    }
  }

  /**
   * Launches the read loop in [lifetime] on the IO dispatcher; it passes every read frame to [frameChannel].
   *
   * It should be called only once, before the use of the [Frame]-receiving API.
   *
   * @throws IllegalStateException if the [channel] is not open.
   */
  override fun start() {
    logger.debug("$name creating")
    check(channel.isOpen) { "$name channel is $channel" }

    if (!disposed.compareAndSet(false, true)) {
      logger.info("$name already started")
      return
    }

    lifetime.launch(Dispatchers.IO) {
      try {
        while (channel.isOpen) {
          val frame = readFrame() ?: break
          sendFrame(frame)
        }
      }
      catch (t: Throwable) {
        sendError(t)
      }
      finally {
        frameChannel.channel.close()
      }
    }
  }

  /**
   * Reads one frame from the [channel].
   *
   * Uses the pre-allocated [headerBuffers] to receive the frame size.
   *
   * Performs the following steps:
   * 1. Reads a frame header which is its size.
   * 2. Reads the frame content
   *
   * Returns null if the channel is closed or the header can't be read.
   */
  private fun readFrame(): Frame? {
    // get header buffer and adjust its limit
    val sharedBuffer = headerBuffers.get().apply { rewind() }
    val headerBuffer = sharedBuffer.slice().apply { limit(HEADER_SIZE) }

    if (!channel.isOpen) {
      logger.warn("$name channel is closed, canceling reader")
      return null
    }

    if (!channel.readAll(headerBuffer)) {
      logger.warn("$name failed to read frame header")
      return null
    }

    // get size of a new frame, check if it is valid
    sharedBuffer.rewind()
    val frameSize = sharedBuffer.getInt()

    if (frameSize < 0) {
      error("$name encountered negative frame length: $frameSize")
    }

    if (frameSize > MAX_FRAME_SIZE) {
      error("$name encountered $frameSize frame length, which is greater than allowed $MAX_FRAME_SIZE")
    }
    // allocate a buffer for a new frame based on its size
    val buffer = when {
      frameSize <= BUFFER_SIZE -> sharedBuffer.apply { rewind() }
      else -> ByteBuffer.allocate(frameSize)
    }

    val bodyBuffer = buffer.slice().apply { limit(frameSize) }

    if (!channel.readAll(bodyBuffer)) {
      error("$name caught inconsistent state during reading frame of size $frameSize")
    }

    buffer.rewind()
    val bufferLimit = frameSize
    val frameBodyBuffer = buffer.slice().apply { limit(bufferLimit) }
    val frame = FrameDecoder.factory.create(frameBodyBuffer)

    if (logger.isTraceEnabled) logger.trace("$name read frame: $frame")

    return frame
  }


  private suspend fun sendFrame(frame: Frame) = sendToChannel(frameChannel, frame)

  private suspend fun sendError(t: Throwable) = sendToChannel(errorChannel, t)

  private suspend fun <T> sendToChannel(channel: ChannelWrapper<T>, entry: T) {
    if (logger.isTraceEnabled) logger.trace("$name sending entry to ${channel.name}: $entry")

    channel.channel.send(entry)
  }

  /**
   * Launches a coroutine in [lifetime] on the IO dispatcher that passes the entries of [flow]
   * accepted by [filter] to [handler].
   */
  private fun <T> collect(lifetime: Lifetime, flow: ObservableFlow<T>, filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
    logger.debug("Collecting entries from ${flow.name}")

    if (isClosing) logger.warn("$name is closed")

    lifetime.launch(Dispatchers.IO) {
      flow.flow.collect { entry ->
        if (filter(entry)) handler(entry)
      }
    }
  }

  /**
   * Forwards all elements received from the provided [ChannelWrapper] to the given [ObservableFlow],
   * so that they can be broadcast to multiple collectors.
   */
  private fun <T> forward(source: ChannelWrapper<T>, target: ObservableFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      for (entry in source.channel) {
        target.flow.emit(entry)
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(FrameTransport::class.java)

    // buffer for the incoming frame's length and small frame bodies
    private val headerBuffers = ThreadLocal.withInitial {
      ByteBuffer.allocate(BUFFER_SIZE)
    }

    // reused buffer for writing small frames
    private val sharedBuffers = ThreadLocal.withInitial {
      ByteBuffer.allocate(BUFFER_SIZE)
    }

    private const val BUFFER_SIZE = 64 * 1024
    //bytes
    private const val HEADER_SIZE = Int.SIZE_BYTES

    private const val ZERO = 0

    private const val MAX_FRAME_SIZE = 300_000_000
  }
}
