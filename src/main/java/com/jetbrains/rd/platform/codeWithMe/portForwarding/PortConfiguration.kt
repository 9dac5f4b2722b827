/*
 * Describes how a port is forwarded as one of two open subclasses, with predicates that tell the
 * kinds apart by type and flags. A TCP forwarding is global when it is not per client, whatever
 * its direction. Per-client forwardings split by direction.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is forwarded: a TCP forwarding (global or per client, direct or reversed) or an exposed URL. */
abstract class PortConfiguration {
  open class TcpForwarding(val type: PortDirectionType, val isPerClient: Boolean) : PortConfiguration()

  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

/**
 * Only the isPerClient flag is checked, so both directions count as global.
 */
fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && !configuration.isPerClient

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.isPerClient && configuration.type == PortDirectionType.DIRECT

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.isPerClient && configuration.type == PortDirectionType.REVERSED

/**
 * The check is by type, so subclasses of UrlExposure count too.
 */
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure

/**
 * The getter would otherwise compile to the same static JVM signature as the function it calls, so
 * it needs a different JVM name.
 */
@get:JvmName("isPerClientReversedForwardedPortOf")
val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = isPerClientReversedForwardedPort(this)

@get:JvmName("isExposedPortOf")
val PortConfiguration.isExposedPort: Boolean get() = isExposedPort(this)
