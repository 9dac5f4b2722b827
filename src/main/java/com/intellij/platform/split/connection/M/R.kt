package com.intellij.platform.split.connection.M

/**
 * The product a host runs: its code, its number and name, and its plug-ins. The licence code reads them through
 * the hidden tables.
 */
class R(private val productCode: String, private val number: Int, private val name: String, private val plugins: List<Plugin>) {
  fun N(): String = productCode

  fun m(): Int = number

  fun x(): String = name

  fun P(): List<Plugin> = plugins

  /** A plug-in of the host's product: its name, id, text, version and vendor. */
  class Plugin(private val name: String, private val id: String, private val text: String, private val version: String,
               private val vendor: String) {
    fun o(): String = name

    fun M(): String = id

    fun x(): String = text

    fun m(): String = version

    fun P(): String = vendor
  }
}
