/*
 * Builds a table sized to the number of Pg entries that maps each listed code's ordinal to a
 * branch number from 1 to 15. Unlisted entries keep the default 0, which no listed code uses.
 */
package com.intellij.cwm.guest.connection

import com.jetbrains.thinclient.P.Pg

/** The branch of the termination dialog each connection code takes, by the code's ordinal. */
internal object ConnectionCodeMappings {
  /**
   * Compiled as a plain static field for Java callers.
   */
  @JvmField
  val caseByConnectionCode: IntArray = IntArray(Pg.entries.size).also {
    it[Pg.NORMAL_EXIT.ordinal] = 1
    it[Pg.RESTART.ordinal] = 2
    it[Pg.CLOSED_BY_USER.ordinal] = 3
    it[Pg.DISCONNECTED.ordinal] = 4
    it[Pg.GUEST_LIMIT_REACHED.ordinal] = 5
    it[Pg.OTHER_CONTROLLER_LAUNCHED.ordinal] = 6
    it[Pg.NO_RETRIES_LEFT.ordinal] = 7
    it[Pg.SESSION_NOT_FOUND.ordinal] = 8
    it[Pg.CONNECTION_DECLINED.ordinal] = 9
    it[Pg.FREE_SESSION_ENDED.ordinal] = 10
    it[Pg.KICKED_BY_HOST.ordinal] = 11
    it[Pg.SESSION_ENDED_BY_HOST.ordinal] = 12
    it[Pg.HOST_EXIT.ordinal] = 13
    it[Pg.CONNECTION_ERROR.ordinal] = 14
    it[Pg.UNKNOWN_ERROR.ordinal] = 15
  }
}
