package com.intellij.platform.split.connection.network.turn

// The TURN classes' string decoders: their encrypted strings are not part of the sources, so they never give text.

internal fun decryptString(@Suppress("UNUSED_PARAMETER") encoded: String): String =
  throw IllegalStateException("The string is hidden: its encrypted table is not part of the sources")

internal fun decryptStringByIndex(@Suppress("UNUSED_PARAMETER") index: Int, @Suppress("UNUSED_PARAMETER") seed: Int,
                                  @Suppress("UNUSED_PARAMETER") key: Int): String =
  throw IllegalStateException("The string is hidden: its encrypted table is not part of the sources")
