package com.intellij.platform.split.connection.P

/** The host's answer to a wire a client opened. */
enum class o {
  ACCEPTED, DECLINED, USER_DECLINED, PASSWORD_REQUIRED, GUEST_LIMIT_REACHED
}
