package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Protocol model of a user's changing properties. */
class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}
