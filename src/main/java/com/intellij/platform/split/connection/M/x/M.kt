package com.intellij.platform.split.connection.M.x

/** A connection attempt failed in a way the client recovers from: the connector tries again. */
open class M(message: String?, cause: Throwable? = null) : Exception(message, cause)
