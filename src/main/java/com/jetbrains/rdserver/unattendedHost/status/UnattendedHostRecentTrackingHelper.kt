package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import java.nio.file.Files
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/**
 * Renews the host's common status (its process and the time it was last seen alive) while the application runs,
 * so that tools that track recent hosts see it as running.
 */
internal object UnattendedHostRecentTrackingHelper {
  private val LOG = logger<UnattendedHostRecentTrackingHelper>()
  private const val RENEWAL_PERIOD_MS = 60_000L

  private var timer: Timer? = null

  val statusFile get() = PathManager.getSystemDir().resolve("unattendedHost").resolve("status")

  @Synchronized
  fun startCommonStatusRenewal() {
    if (timer != null) return
    val renewal = fixedRateTimer("UnattendedHostStatusRenewal", daemon = true, period = RENEWAL_PERIOD_MS) { renewStatus() }
    timer = renewal
    application.lifetime.onTermination {
      renewal.cancel()
      synchronized(this) { timer = null }
    }
  }

  private fun renewStatus() {
    try {
      Files.createDirectories(statusFile.parent)
      Files.writeString(statusFile, "${ProcessHandle.current().pid()} ${System.currentTimeMillis()}")
    }
    catch (e: Exception) {
      LOG.warn("Cannot renew the host status in $statusFile", e)
    }
  }
}
