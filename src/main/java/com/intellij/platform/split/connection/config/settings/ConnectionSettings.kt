package com.intellij.platform.split.connection.config.settings

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The timeouts and intervals of the split connection; the connection widget changes some of them at run time. */
object ConnectionSettings {
  /** A timeout that can be read as [timeout]. */
  class TimeoutSetting(@Volatile var timeout: Duration)

  /** A timeout read through [getTimeout]. */
  class TimeoutConfig(private val timeout: Duration) {
    fun getTimeout(): Duration = timeout
  }

  /** How long a closing connection waits for its connect loop to end. */
  val connectionSettings: TimeoutSetting = TimeoutSetting(10.seconds)

  /** How long a closing split channel waits for its queued frames to be sent. */
  val outputChannelTimeOut: IProperty<Duration> = Property(5.seconds)

  private val awaitConfig = TimeoutConfig(30.seconds)
  private val transportConfig = TimeoutConfig(10.seconds)

  /** How long the creators together may take to give a transport. */
  fun getAwaitConfig(): TimeoutConfig = awaitConfig

  /** How long a registered transport may take to be confirmed. */
  fun getTransportConfig(): TimeoutConfig = transportConfig

  @Volatile private var connectionIdleTimeout: Duration = 30.seconds
  @Volatile private var pingsInterval: Duration = 1.seconds
  @Volatile private var transportLifetimeTerminationDelay: Duration = 5.seconds

  fun connectionIdleTimeout(): Duration = connectionIdleTimeout
  fun setConnectionIdleTimeout(value: Duration) { connectionIdleTimeout = value }
  fun pingsInterval(): Duration = pingsInterval
  fun setPingsInterval(value: Duration) { pingsInterval = value }
  fun transportLifetimeTerminationDelay(): Duration = transportLifetimeTerminationDelay
  fun setTransportLifetimeTerminationDelay(value: Duration) { transportLifetimeTerminationDelay = value }
}
