package com.jetbrains.thinclient.P

/** Why a client's session ended, with the exit code [P] the client ends with. */
enum class Pg(private val exitCode: Int) {
  NORMAL_EXIT(0),
  RESTART(1),
  CLOSED_BY_USER(2),
  DISCONNECTED(3),
  GUEST_LIMIT_REACHED(4),
  OTHER_CONTROLLER_LAUNCHED(5),
  NO_RETRIES_LEFT(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  KICKED_BY_HOST(10),
  SESSION_ENDED_BY_HOST(11),
  HOST_EXIT(12),
  CONNECTION_ERROR(13),
  UNKNOWN_ERROR(14);

  fun P(): Int = exitCode

  companion object {
    /** The code an exit code stands for; unknown exit codes are [UNKNOWN_ERROR]. */
    fun P(exitCode: Int): Pg = entries.firstOrNull { it.exitCode == exitCode } ?: UNKNOWN_ERROR
  }
}
