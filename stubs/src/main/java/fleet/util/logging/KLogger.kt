// Stand-in for the kernel library (a JetBrains library, not rebuilt): a logger with lazily built messages.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger

class KLogger(private val delegate: Logger) {
  val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)

  fun trace(message: String) = delegate.finest(message)

  fun warn(t: Throwable, message: () -> String) = delegate.log(Level.WARNING, message(), t)
}
