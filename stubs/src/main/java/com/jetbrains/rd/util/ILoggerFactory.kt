// Stand-in for the remoting library's logging (host library, not served by a registry): where its loggers come from.
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

interface ILoggerFactory {
  fun getLogger(category: String): Logger
}
