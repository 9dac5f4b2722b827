package com.intellij.cwm.client

/** A lobby server with the id and token of a session on it. */
interface SessionSettings : ServerSettings {
  fun sessionId(): String
  fun sessionToken(): String
}
