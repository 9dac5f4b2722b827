// Stand-in for the host IDE's usage-statistics API (the IDE is not rebuilt): an event with any
// number of fields. Nothing is sent anywhere: a logged event is written to the log.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.openapi.diagnostic.Logger

class VarargEventId(val eventId: String) {
  fun log(pairs: List<*>) {
    Logger.getInstance(VarargEventId::class.java).info("$eventId $pairs")
  }
}
