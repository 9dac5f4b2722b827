package com.intellij.platform.split.connection.channel

/** The byte channel failed with [error]. */
class ConnectionFailure(val error: Throwable) : ConnectionState("Failed: ${error.message}")
