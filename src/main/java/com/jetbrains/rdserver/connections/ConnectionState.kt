package com.jetbrains.rdserver.connections

/** The host's decision on a client that asks to connect. */
enum class ConnectionState {
  ACCEPTED, DECLINED, PASSWORD_REQUIRED, GUEST_LIMIT
}
