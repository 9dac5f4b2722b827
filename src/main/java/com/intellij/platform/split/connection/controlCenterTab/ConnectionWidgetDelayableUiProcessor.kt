package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.rd.util.launchChildOnUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Holds the UI thread up for the set delay once a second, to try the client with a slow UI. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  private var delay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    this.delay = delay
  }

  fun launchUiDelaysProcessor() {
    scope.launch {
      while (isActive) {
        val current = delay
        if (current.isPositive()) launchChildOnUi { Thread.sleep(current.inWholeMilliseconds) }.join()
        delay(1.seconds)
      }
    }
  }
}
