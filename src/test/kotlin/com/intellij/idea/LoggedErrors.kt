package com.intellij.idea

import org.junit.jupiter.api.Assertions.assertTrue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Asserts that [block] logs, as the host logs an extension it cannot create, that [className] cannot be loaded. */
fun assertLogsHiddenClass(className: String, block: () -> Unit) {
  val errors = CopyOnWriteArrayList<Throwable>()
  val handler = object : Handler() {
    override fun publish(record: LogRecord) { if (record.level == Level.SEVERE) record.thrown?.let(errors::add) }
    override fun flush() {}
    override fun close() {}
  }
  Logger.getLogger("").addHandler(handler)
  try {
    block()
  }
  finally {
    Logger.getLogger("").removeHandler(handler)
  }
  // the first load fails in the class's initializer; a later one says that the class could not be initialized
  assertTrue(errors.any { error ->
    error is LinkageError && (error.message.orEmpty().contains(className) || error.cause?.stackTrace.orEmpty().any { it.className.startsWith(className) })
  }, "$className is not logged as unloadable: $errors")
}
