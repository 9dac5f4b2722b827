package com.intellij.platform.split.connection.controlCenterTab

import kotlin.time.Duration

/** The delay of one direction of a ping's round trip. */
internal fun Duration.toTransportDelay(): Duration = this / 2
