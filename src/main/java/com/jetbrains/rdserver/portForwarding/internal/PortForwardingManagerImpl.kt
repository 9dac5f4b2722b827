/*
 * Keeps the host's list of forwarded ports and the switch that allows new ones, for a server that
 * forwards or exposes ports. Direct ports are validated and added at once, while reverse ports are
 * added only after the controller session confirms them. Both creation paths and removal run on
 * the event dispatch thread and change one reactive list, which is exposed read-only as
 * forwardedPorts. Log and error texts come from a companion table. Each entry is unmasked on first
 * use and then cached.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses inherit the lifetime from LifetimedService, and they get the protected createPort,
 * createDirectPort and createReversePort helpers, which all add to the same list.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    // Per-position xor keys used when loading the encoded string table
    private val chunkKeys = intArrayOf(95, 11, 50, 37, 102, 14, 126)

    // Seed per first character of an encoded string
    private val stringSeeds = intArrayOf(
      197, 63, 151, 125, 234, 26, 0, 101, 155, 156,
      34, 49, 178, 213, 157, 200, 85, 232, 192, 92,
      39, 202, 139, 100, 173, 212, 12, 131, 32, 184,
      95, 40, 221, 152, 186, 56, 241, 196, 163, 22,
      138, 193, 177, 27, 24, 222, 15, 191, 174, 120,
      10, 122, 108, 9, 103, 190, 209, 119, 105, 167,
      243, 98, 132, 244, 198, 249, 180, 81, 50, 227,
      74, 47, 30, 217, 97, 143, 6, 247, 123, 146,
      134, 115, 141, 42, 159, 2, 229, 94, 210, 48,
      44, 154, 82, 160, 46, 195, 88, 233, 111, 206,
      228, 144, 38, 254, 194, 235, 102, 188, 137, 113,
      211, 140, 147, 68, 240, 80, 148, 112, 37, 220,
      183, 5, 91, 73, 176, 28, 171, 13, 20, 77,
      4, 84, 225, 57, 17, 25, 187, 107, 124, 116,
      165, 87, 96, 242, 67, 126, 150, 29, 251, 205,
      239, 53, 248, 255, 62, 166, 223, 118, 83, 36,
      70, 18, 114, 189, 93, 185, 158, 41, 21, 199,
      153, 175, 8, 109, 23, 55, 104, 45, 60, 168,
      130, 59, 90, 145, 121, 236, 31, 230, 117, 179,
      64, 216, 208, 170, 207, 226, 99, 72, 66, 246,
      3, 58, 127, 162, 86, 161, 172, 231, 149, 43,
      219, 19, 245, 75, 79, 110, 182, 169, 14, 203,
      78, 69, 128, 11, 201, 51, 224, 253, 204, 1,
      215, 133, 164, 214, 89, 237, 71, 16, 33, 61,
      250, 142, 54, 136, 65, 181, 76, 252, 35, 218,
      106, 238, 135, 129, 7, 52
    )

    /**
     * Built once when the class is initialised; decodeString only reads entries from it by index,
     * and an entry it reads must be non-null or the !! throws.
     */
    private val encodedStrings: Array<String?> = loadStringTable()
    /**
     * Cache parallel to encodedStrings, with the same size of 36; a null slot means that entry has
     * not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(36)
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    private fun loadStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(36)
      val count = decodeChunks("", 6, 126, table, 0)
      // The second pass starts at the count returned by the first, so its entries follow the first
      // pass's entries in the same table without overwriting them.
      decodeChunks("", 47, 2, table, count)
      return table
    }

    // Reads length-prefixed chunks from data, unmasks each one and stores it into the table
    private fun decodeChunks(data: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      // Entries are written from start onward; the returned count is the next free slot.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The per-character key is mask xor chunkKeys[i % 7], so it repeats every 7 characters
          // and restarts at index 0 for each chunk.
          chars[i] = (chars[i].code xor (mask xor chunkKeys[i % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        // Reaching the end of data right after a chunk ends the loop; there is no length prefix
        // after the last chunk.
        if (offset >= data.length) {
          return count
        }
        // The character after a chunk holds the next chunk's length as its code, and offset then
        // moves past that prefix character.
        length = data[offset].code
        offset++
      }
    }

    private fun decodeString(indexKey: Int, seedKey: Int, key: Int): String {
      // Only the low 16 bits are kept, so the result is a non-negative array index; it must fall
      // below 36.
      val index = (indexKey xor key xor -0x1a94) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The seed is chosen by the low byte of the first stored character and is subtracted from
        // both starting keys.
        val seed = stringSeeds[chars[0].code and 0xff]
        val mixed = seedKey xor key
        // The two key bytes come from the low and second bytes of seedKey xor key. A negative
        // difference wraps into 0..255: a low byte of 10 with seed 200 gives -190, which becomes
        // 66.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is then mixed with the character just
            // decoded, so each character depends on the earlier ones at the same parity. For
            // example, 66 (01000010) rotates to 72 (01001000) before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is stored so that later calls with the same index skip the decoding loop.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Starts false, and both createDirectPort and createReversePort reject calls through
   * assertPortForwardingEnabled until it is set to true.
   */
  val portForwardingEnabled = Property(false)
  /**
   * Only this class mutates the list; forwardedPorts hands out the same list typed as
   * IViewableList, so outside callers get no add or remove methods.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPort {
    // Wraps createDirectPort and turns its result into a return value or an exception.
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    if (result is PortForwardingResult.Success) {
      return result.port
    }
    // Every result other than Success is taken to be an Error here.
    val errorResult = result as PortForwardingResult.Error
    if (errorResult is PortForwardingResult.PortAlreadyForwarded) {
      // Per-client reversed ports are matched among frontend ports and all others among backend
      // ports, so the exception carries the existing port from the matching side. single() throws
      // unless exactly one port matches.
      val registeredPorts = if (isPerClientReversedForwardedPort(configuration)) {
        ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
      } else {
        ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
      }
      throw PortAlreadyForwardedException(errorResult.message, registeredPorts.single())
    }
    // Any other error becomes an IllegalStateException carrying the result's message.
    error(errorResult.message)
  }

  protected fun createDirectPort(portNumber: Int,
                                 configuration: PortConfiguration,
                                 presentation: PortPresentation,
                                 labels: Set<String> = emptySet()
  ): PortForwardingResult {
    // toInt keeps only the low 32 bits; this value is the shared key for every decodeString call
    // in the method.
    val stringKey = 77107815297669L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator gets a snapshot copy of the list and returns null when the port may be added;
    // otherwise its error result is returned unchanged and nothing is added.
    val result = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
    if (result != null) {
      return result
    }
    // getMoniker supplies the exposed URL or the TCP type for the log line and throws for any
    // other configuration kind, before the port is added.
    logger.info(decodeString(-267429906, 267429261, stringKey) + portNumber +
                decodeString(-267429919, -267447458, stringKey) + forwardedPort.configuration::class.java.simpleName +
                decodeString(-267429920, 267449932, stringKey) + getMoniker(configuration) +
                decodeString(-267429917, -267433809, stringKey) + labels)
    // Adding to the viewable list notifies its subscribers of the new port.
    mutableForwardedPortsList.add(forwardedPort)
    logger.info(decodeString(-267429918, 267448837, stringKey) + portNumber)
    return PortForwardingResult.Success(forwardedPort)
  }

  protected suspend fun createReversePort(portNumber: Int,
                                          configuration: PortConfiguration,
                                          presentation: PortPresentation,
                                          labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val stringKey = 12693570348098L.toInt()
    // The same preconditions and validation as createDirectPort apply; the difference is the
    // confirmation round trip before adding.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    val result = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
    if (result != null) {
      return result
    }
    // The call suspends until the controller side answers, and the port is added only when that
    // answer is true.
    if (isForwardingConfirmed(portNumber)) {
      mutableForwardedPortsList.add(forwardedPort)
      logger.info(decodeString(-1941995229, 1941970572, stringKey) + portNumber)
      return PortForwardingResult.Success(forwardedPort)
    } else {
      // A declined port is not added and produces no exception; the caller gets DeclinedByUsers
      // with the port number.
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 16776723218647L.toInt()
    logger.info(decodeString(-580966998, -580974543, stringKey) + port.targetPortNumber)

    // Only ForwardedPortImpl instances are stored, so a port found in the list can be cast. It is
    // marked invalid before removal, so holders of the port see it as invalid by the time it
    // leaves the list.
    if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).setValid(false)
      return mutableForwardedPortsList.remove(port)
    }

    // The check skips building the debug message when debug logging is off; an unknown port always
    // yields false.
    if (logger.isDebugEnabled) {
      logger.debug(decodeString(-580966999, -580952372, stringKey) + port.targetPortNumber +
                   decodeString(-580967000, 580959903, stringKey), null)
    }
    return false
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Returns a new list of ports whose labels contain the given label, or an empty list when none
    // match.
    return mutableForwardedPortsList.filter { it.labels.contains(label) }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // A copy is returned, so later additions or removals do not show up in the caller's list.
    return mutableForwardedPortsList.toList()
  }

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only DIRECT ports whose target matches hostPortNumber are returned.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  private fun assertPortForwardingEnabled() {
    val stringKey = 107206325924606L.toInt()
    // require throws IllegalArgumentException with the decoded message when forwarding is
    // disabled.
    require(isPortForwardingEnabled()) { decodeString(352753543, 352773192, stringKey) }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 113297910951671L.toInt()
    // URL exposures are identified by their exposed URL and TCP forwards by their type; any other
    // configuration kind throws.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decodeString(-968651891, 968639427, stringKey) + configuration::class.java)
    }
  }

  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 32362481221363L.toInt()
    val portsRange = PortForwardingConfiguration.validPortsRange
    check(port.targetPortNumber in portsRange) {
      decodeString(97360776, 97369308, stringKey) + port.targetPortNumber + decodeString(97360775, -97368055, stringKey)
    }
    val configuration = port.configuration
    when {
      isGlobalForwardedPort(configuration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
        return
      }

      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
        return
      }

      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
        return
      }

      isExposedPort(configuration) -> {
        // Exposed ports need no additional checks
        return
      }
    }

    error(decodeString(97360774, 97374437, stringKey) + configuration.javaClass.name)
  }

  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 107273752535921L.toInt()
    val portsRange = PortForwardingConfiguration.validPortsRange
    check(portNumber in portsRange) { decodeString(1645610503, 1645610061, stringKey) + portNumber }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 85606065675684L.toInt()
    val portsRange = PortForwardingConfiguration.validPortsRange
    check(portNumber in portsRange) {
      decodeString(1222473939, 1222472399, stringKey) + PortForwardingConfiguration.validPortsRange +
      decodeString(1222473940, -1222458305, stringKey) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 32401155237690L.toInt()
    val alreadyForwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (alreadyForwardedPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(decodeString(78037579, -78038534, stringKey) + portNumber +
                                          decodeString(78037576, 78051198, stringKey), alreadyForwardedPorts.first())
    }
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 138923835053881L.toInt()
    // Throws when no controller session exists, because there is no one to ask for confirmation.
    val session = getControllerSessionOrNull(application)
                  ?: error(decodeString(1177104970, -1177108276, stringKey) + portNumber)
    val portForwardingModel = session.protocol.portForwardingModel
    // Sends the port number over the session's port forwarding model and waits, without blocking
    // the thread, for the boolean answer.
    val isConfirmed = portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decodeString(1177105013, 1177116083, stringKey) + portNumber +
                decodeString(1177105012, -1177101750, stringKey) + isConfirmed)
    return isConfirmed
  }
}
