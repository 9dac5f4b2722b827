// Stand-in for the host IDE's usage-statistics API (the IDE is not rebuilt): a named field of an event.
package com.intellij.internal.statistic.eventLog.events

open class EventField<T>(val name: String)
