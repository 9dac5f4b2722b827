// Stand-in for the remoting library's default error logger (host library, not served by a registry).
package com.jetbrains.rd.util

import java.util.logging.Level

/** Logger that the remoting library reports errors to. */
class RdErrorLogger(name: String) {
  internal val delegate: java.util.logging.Logger = java.util.logging.Logger.getLogger(name)
}

fun RdErrorLogger.error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)

object RdDefaultErrorLoggerHolder {
  private val logger = RdErrorLogger("#rd.errors")
  fun getDefaultErrorLogger(): RdErrorLogger = logger
}
