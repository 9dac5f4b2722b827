package com.intellij.cwm.client

/** The server does not know what was asked for (HTTP 404). */
class ResourceNotFoundException(message: String?, cause: Throwable?) : Exception(message, cause)
