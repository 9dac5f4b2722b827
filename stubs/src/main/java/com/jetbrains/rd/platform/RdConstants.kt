// Stand-in for the remoting platform's constants (host library, not served by a registry).
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name may not hold: control characters. */
  val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}
