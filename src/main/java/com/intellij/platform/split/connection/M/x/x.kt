package com.intellij.platform.split.connection.M.x

/** A connection failed for good: the connector stops trying and hands the failure on. */
open class x(message: String?, cause: Throwable? = null) : Exception(message, cause)
