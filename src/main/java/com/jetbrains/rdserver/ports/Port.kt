package com.jetbrains.rdserver.ports

/** A port the host listens on for clients. */
interface Port {
  val number: Int
}

data class IntPort(override val number: Int) : Port

/** The host's default ports. */
object DefaultPorts {
  val UNATTENDED_HOST: Port = IntPort(5990)
}
