package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger

/** The log of the host's connections. */
object ConnectionLog {
  private val LOG = Logger.getInstance("#com.jetbrains.rdserver.session.ConnectionLog")

  fun logger(): Logger = LOG
}
