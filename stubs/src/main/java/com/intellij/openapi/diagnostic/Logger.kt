// Stand-in for the host IDE's API (the IDE is not rebuilt): a logger over java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger(private val name: String) {
  private val delegate = java.util.logging.Logger.getLogger(name)

  open val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)
  open val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)

  open fun debug(message: String?) = delegate.fine(message)
  open fun debug(message: String?, t: Throwable?) = delegate.log(Level.FINE, message, t)
  open fun debug(t: Throwable?) = delegate.log(Level.FINE, t?.message, t)
  open fun trace(message: String?) = delegate.finest(message)
  open fun trace(t: Throwable?) = delegate.log(Level.FINEST, t?.message, t)
  open fun info(message: String?) = delegate.info(message)
  open fun info(message: String?, t: Throwable?) = delegate.log(Level.INFO, message, t)
  open fun warn(message: String?) = delegate.warning(message)
  open fun warn(t: Throwable?) = delegate.log(Level.WARNING, t?.message, t)
  open fun warn(message: String?, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  open fun error(message: String?) = delegate.severe(message)
  open fun error(t: Throwable?) = delegate.log(Level.SEVERE, t?.message, t)
  open fun error(message: String?, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  open fun error(message: String?, vararg details: String) = delegate.severe(message + details.joinToString(prefix = " ", separator = " "))

  companion object {
    @JvmStatic fun getInstance(name: String): Logger = Logger(name)
    @JvmStatic fun getInstance(cls: Class<*>): Logger = Logger("#" + cls.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

@Suppress("unused")
inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

fun fileLogger(): Logger = Logger.getInstance("#file")

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) { if (isDebugEnabled) debug(lazyMessage(), e) }

inline fun Logger.trace(lazyMessage: () -> String) { if (isTraceEnabled) trace(lazyMessage()) }

/**
 * In this stub every Throwable, including cancellation, is logged as an error and turned into
 * null, unlike the platform, which rethrows cancellation.
 */
inline fun <T> Logger.runAndLogException(block: () -> T): T? =
  try { block() } catch (e: Throwable) { error(e); null }

/**
 * This stub logs every failure, cancellation too, where the platform rethrows cancellation
 * exceptions instead of logging them.
 */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

/** Control-flow exceptions are rethrown, not logged. */
interface ControlFlowException
