package com.intellij.platform.split.connection.network.turn

/** A TURN request failed or got no answer. */
class TurnError(message: String) : Exception(message)
