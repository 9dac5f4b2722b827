// Stand-in for the host IDE's API (the IDE is not rebuilt): runs a block inside an OpenTelemetry span.
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.GlobalOpenTelemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T {
  val span = GlobalOpenTelemetry.getTracer("startup").spanBuilder(name).startSpan()
  try {
    return coroutineScope(action)
  }
  finally {
    span.end()
  }
}
