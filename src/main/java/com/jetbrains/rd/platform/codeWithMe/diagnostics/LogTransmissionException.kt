package com.jetbrains.rd.platform.codeWithMe.diagnostics

/** A log could not be transmitted between client and host. */
class LogTransmissionException(message: String) : Exception(message)
