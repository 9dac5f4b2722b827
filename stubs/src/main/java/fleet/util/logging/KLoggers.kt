// Stand-in for the kernel library (a JetBrains library, not rebuilt): gives the logger of a class.
package fleet.util.logging

import java.util.logging.Logger
import kotlin.reflect.KClass

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.java.name))
}
