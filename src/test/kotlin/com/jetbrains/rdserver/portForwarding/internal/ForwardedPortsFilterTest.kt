/*
 * Checks how ForwardedPortsFilter picks forwarded ports and how ForwardedPortValidator accepts a
 * new one. The fixtures are four ports: a global direct TCP port, a per-client direct port, a
 * per-client reversed port and a URL exposure. The direction filters keep ports by their
 * configured direction. The side filters compare a number with the host or client end of each
 * configuration. Validation returns a PortForwardingResult when it refuses a port and null when it
 * accepts it.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  private fun port(number: Int, configuration: PortConfiguration) =
    ForwardedPortImpl.create(number, emptySet(), configuration, PortPresentation())

  private val global = port(8080, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, isPerClient = false))
  private val perClient = port(3000, PerClientTcpForwardingConfigurationImpl(PerClientTcpForwardingAttributes(4000)))
  private val reversed = port(5000, PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpForwardingAttributes(3000)))
  private val exposed = port(9000, PortConfiguration.UrlExposure("https://localhost:9000"))
  /**
   * The filters are expected to keep this order in their results.
   */
  private val ports = listOf(global, perClient, reversed, exposed)

  @Test
  fun `ports pass by direction and by the side their number is on`() {
    // The URL exposure has no TCP direction and is left out of both lists. The global port passes
    // DIRECT even though isPerClient is false.
    assertEquals(listOf(global, perClient), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(reversed), ports.filterPortsByDirection(PortDirectionType.REVERSED))

    // host port 3000: the per-client direct target and the reversed port's host side
    assertEquals(listOf(perClient, reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3000))
    // client port 4000 is the direct port's counterpart; client port 5000 is the reversed target
    assertEquals(listOf(perClient), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 4000))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5000))
    // 9000 belongs only to the URL exposure, which the backend filter does not match, so nothing
    // is returned.
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 9000))
    // For DIRECT, target-number filtering matches the global port's own 8080. The per-client port,
    // numbered 3000, is not matched.
    assertEquals(listOf(global), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 8080))
  }

  @Test
  fun `a new port is refused when its number is taken or out of range`() {
    val again = port(8080, PerClientTcpForwardingConfigurationImpl(PerClientTcpForwardingAttributes(8081)))
    // 8080 is already taken by the global port, so the validator refuses it even though the
    // configuration differs.
    assertTrue(ForwardedPortValidator.validatePort(ports, again) is PortForwardingResult.PortAlreadyForwarded)
    val outOfRange = port(70000, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, isPerClient = false))
    // 70000 is above 65535, the largest TCP port number, so it is refused as invalid.
    assertTrue(ForwardedPortValidator.validatePort(ports, outOfRange) is PortForwardingResult.InvalidPortNumber)
    // 8081 is free and in range, so no refusal is returned. The 8081 in the rejected port's
    // attributes does not count, because that port never joined the list.
    assertNull(ForwardedPortValidator.validatePort(ports, port(8081, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, false))))
  }
}
