// Stand-in for the host IDE's API (the IDE is not rebuilt): gives a machine id that cannot be traced
// back, here a SHA-256 of the given id together with this machine's host name.
package com.intellij.internal.statistic.eventLog.fus

import java.net.InetAddress
import java.security.MessageDigest

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val host = runCatching { InetAddress.getLocalHost().hostName }.getOrNull() ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest("$purpose:$host".toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
  }
}
