/*
 * Selects forwarded ports from a list by direction and by port number, judging direction from each
 * port's configuration: global and per-client direct configurations count as direct, and
 * per-client reversed ones count as reversed. The public entry points dispatch on
 * PortDirectionType to private filters. Each private filter pairs the direction check with a match
 * on either the target or the counterpart port number. The backend and frontend filters join two
 * such results, and the ports-first overloads delegate to the extension forms.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter {

  private val logger = logger<ForwardedPortsFilter>()

  /**
   * The when has no else branch, so a new PortDirectionType value will not compile until it is
   * handled here and in the other dispatchers.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> this.filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> this.filterReverseForwardedPorts()
    }
  }

  /**
   * Global ports count as direct, so they appear in direct results even though they are not
   * per-client.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> = filter {
    isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)
  }

  /**
   * Global ports never pass this filter; only per-client reversed configurations count as
   * reversed.
   */
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> = filter {
    isPerClientReversedForwardedPort(it.configuration)
  }

  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> this.filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> this.filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * This mirrors the target-number dispatch but compares counterpartPortNumber instead.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> this.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> this.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }


  /**
   * On the backend side, a direct port's target number and a reversed port's counterpart number
   * are compared. For 8080, a direct port with target 8080 and counterpart 3000 matches, and so
   * does a reversed port with target 3000 and counterpart 8080.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(
    portNumber: Int
  ): List<ForwardedPort> {

    // The + keeps direct matches before reversed ones and does not deduplicate, so a port that
    // passes both filters appears twice.
    val result = filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)
    return result
  }

  fun List<ForwardedPort>.filterFrontendForwardedPorts(
    portNumber: Int
  ): List<ForwardedPort> {
    // This mirrors the backend filter with the opposite fields: a direct port's counterpart number
    // and a reversed port's target number.
    val result = filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)
    return result
  }

  // the same filters in the form their callers use: the ports as the first argument
  @JvmName("filterBackendForwardedPortsOf")
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, targetPortNumber: Int): List<ForwardedPort> =
    ports.filterBackendForwardedPorts(targetPortNumber)

  /**
   * Each extension compiles to a JVM method with the list as its first parameter, so these
   * overloads need a distinct JvmName to avoid a signature clash.
   */
  @JvmName("filterFrontendForwardedPortsOf")
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, targetPortNumber: Int): List<ForwardedPort> =
    ports.filterFrontendForwardedPorts(targetPortNumber)

  @JvmName("filterForwardedPortsByTargetPortNumberOf")
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> =
    ports.filterForwardedPortsByTargetPortNumber(portDirectionType, targetPortNumber)

  /**
   * Matches global and per-client direct ports whose target port number equals [targetPortNumber].
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    // Both clauses compare the same field, so a port matches when it is global or per-client
    // direct and its target number is equal.
    return filter { port ->
      (isGlobalForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber) ||
      (isPerClientDirectForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber)
    }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      (isGlobalForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber) ||
      (isPerClientDirectForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber)
    }
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      isPerClientReversedForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber
    }
  }

  /**
   * Used by the backend filter, where a reversed port's counterpart number identifies the backend
   * side.
   */
  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      isPerClientReversedForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber
    }
  }
}
