// Stand-in for the host IDE's usage-statistics API (the IDE is not rebuilt): the input event that an
// action was started by.
package com.intellij.internal.statistic.eventLog.events

class FusInputEvent(val place: String?)
