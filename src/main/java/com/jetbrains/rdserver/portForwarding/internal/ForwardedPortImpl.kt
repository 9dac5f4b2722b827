/*
 * Describes one forwarded port, with the fields fixed at creation and a single mutable validity
 * flag that starts true. At creation, the counterpart port is taken from the configuration: the
 * preferred port for the two per-client TCP configurations, and null for any other. The flag is
 * volatile, so a change made by setValid is visible to readers on other threads without locking.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/** A port held by [PortForwardingManagerImpl]; it stops being valid once removed. */
internal class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val counterpartPortNumber: Int?,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  @Volatile
  var isValid: Boolean = true
    /**
     * Only setValid changes the flag from outside.
     */
    private set

  fun setValid(valid: Boolean) {
    isValid = valid
  }

  /**
   * Example: "ForwardedPort(8080 -> 9090, PerClientTcpForwardingConfigurationImpl)"; a missing
   * counterpart prints as null.
   */
  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration::class.java.simpleName})"

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl {
      // Forward and reversed per-client TCP configurations both give their preferred port number;
      // any other configuration gives no counterpart.
      val counterpart = when (configuration) {
        is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
        else -> null
      }
      // The constructor is private, so every instance goes through create, and its counterpart
      // always comes from its configuration.
      return ForwardedPortImpl(portNumber, counterpart, labels, configuration, presentation)
    }
  }
}
