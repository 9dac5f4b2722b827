package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

/** A duration setting of the connection widget as it is stored: a number of [unit]s. */
class ConnectionConfigDurationStateProperty(var value: Long = 0L, var unit: DurationUnit = DurationUnit.MILLISECONDS)
