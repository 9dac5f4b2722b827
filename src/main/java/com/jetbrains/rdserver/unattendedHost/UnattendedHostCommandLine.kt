package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** An option's value, or the default taken in its place with the [error] that tells why. */
internal data class OptionWithError(val error: String? = null, val value: String)

/** The options of the starter that opens a project without a lobby. */
internal fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("The port clients connect to").build())
  .addOption(Option.builder("l").longOpt("listenOn").hasArg().argName("address").desc("The address to listen on").build())
  .addOption(Option.builder("h").longOpt("help").desc("Prints this help").build())
  .addOption(Option.builder().longOpt("sshHost").hasArg().argName("host").desc("The host name in the SSH link").build())
  .addOption(Option.builder().longOpt("sshUser").hasArg().argName("user").desc("The user name in the SSH link").build())
  .addOption(Option.builder().longOpt("sshPort").hasArg().argName("port").desc("The port in the SSH link").build())
  .addOption(Option.builder().longOpt("skipProjectOpening").desc("Starts without opening the project").build())

/** Prints [message] with the usage of [options] and returns the failed result. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val help = StringWriter()
  PrintWriter(help).use { HelpFormatter().printHelp(it, 100, "remoteDevHost [options] <project path> [link id]", null, options, 2, 4, null) }
  System.err.println(message)
  System.err.println(help)
  return CliResult(1, message + System.lineSeparator() + help)
}

/** Prints the links a client can join with, and the issues met while making them. */
internal fun prettyPrintLinks(directLink: String, sshLink: String?, gatewayLink: String?, issues: List<String>) {
  val lines = buildList {
    add("Join link: $directLink")
    sshLink?.let { add("Http link: $it") }
    gatewayLink?.let { add("Gateway link: $it") }
    issues.forEach { add("Note: $it") }
  }
  val width = lines.maxOf { it.length }
  println("*".repeat(width + 4))
  lines.forEach { println("* " + it.padEnd(width) + " *") }
  println("*".repeat(width + 4))
}

/** The name of this machine that an SSH client can reach it by. */
internal fun getSshHostAddress(): String =
  InetAddress.getLocalHost().canonicalHostName ?: throw IllegalStateException("The name of this machine is unknown")

/** The user the host runs as. */
internal fun getUserName(): String =
  System.getProperty("user.name")?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("The user name is unknown")
