/*
 * Prepares and launches an unattended remote-development host. premain runs first: it picks a
 * new-UI setting from a reflectively looked-up value, or from whether a file exists under the
 * config directory, and turns on unattended mode. start then runs setup calls, parses the listen
 * address and port, records restart arguments and starts unattended mode inside a telemetry span.
 * The two share the needsToStoreNewUiInStart flag, so premain must run before start for a UI
 * override to be registered for the session. Every logged or passed text comes from decodeString,
 * which reads a packed string table built when the object is first used.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rdserver.ports.IntPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  /**
   * Has 32 slots, filled by two unpackStrings calls; the second call starts at the index the first
   * returns, so its parts follow the first set with no gap.
   */
  private val encodedStrings: Array<String?> = arrayOfNulls<String>(32).also { strings ->
    val count = unpackStrings("", '\u0019'.code, 6, strings, 0)
    unpackStrings("", '\u0004'.code, 9, strings, count)
  }
  /**
   * Lazy cache parallel to encodedStrings: slot k holds the decoded form of encoded slot k once
   * decodeString has asked for it.
   */
  private val decodedStrings = arrayOfNulls<String>(32)
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
  /**
   * Set only by premain when it overrides the UI mode; start reads it to decide whether to
   * register the session fixture on the EDT.
   */
  private var needsToStoreNewUiInStart = false

  // Splits a packed blob into length-prefixed parts and unmasks every part with the given key
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    // Position i of each part is XORed with key xor mask[i % 7], so the seven mask values repeat
    // along the part.
    val mask = intArrayOf(44, 2, 90, 109, 21, 35, 10)
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
      }
      into[count++] = String(chars).intern()
      offset += length
      // The first part's length comes from the caller; every later part's length is the single
      // char just before it, which is why offset advances one extra place after reading it.
      if (offset >= packed.length) return count
      length = packed[offset].code
      offset++
    }
  }

  internal fun premain() {
    // The method and its arguments come from ReflectionHelper; calling with a null receiver means
    // the resolved method is static.
    val lookupArguments = ReflectionHelper.arguments(decodeString(-1869189270 - -(-3040).toChar().code, 1869189270 - (-5797).toChar().code, 115760384384896L.toInt()))
    val lookupMethod = ReflectionHelper.method(2118047156965232139L, 115760384384896L)
    val rawValue = try {
      lookupMethod.invoke(null, *lookupArguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so callers see the exception the target method actually
      // threw.
      throw e.targetException
    }
    // Null means the looked-up value is absent or not recognised as a boolean, which sends control
    // to the config-directory check below.
    var value: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(rawValue)
    if (value != null) {
      logger.info(decodeString(-1869189270 - -(-3039).toChar().code, -1869189270 - -(-13531).toChar().code, 115760384384896L.toInt()) + value +
                  decodeString(-1869189270 - -(-3042).toChar().code, 1869189270 - (-9892).toChar().code, 115760384384896L.toInt()))
    }
    else {
      val configDir = PathManager.getConfigDir()
      // When no explicit value was given, a missing file under the config directory forces the new
      // UI on; if the file exists, value stays null and nothing is overridden.
      if (!Files.exists(configDir.resolve(decodeString(-1869189270 - -(-3041).toChar().code, 1869189270 - (-8759).toChar().code, 115760384384896L.toInt())))) {
        logger.info(decodeString(-1869189270 - -(-3035).toChar().code, 1869189270 - (-19246).toChar().code, 115760384384896L.toInt()))
        value = true
      }
    }
    // An override is applied only when it would change the current UI mode, so matching values
    // leave needsToStoreNewUiInStart false.
    if (value != null && value != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(value)
      needsToStoreNewUiInStart = true
    }
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  private fun setupInitialConfiguration() {
    logger.info(decodeString(1177139670 - (-8907).toChar().code, 1177139670 - (-11490).toChar().code, 10420767727789L.toInt()))
    // The first of up to three reflective calls runs only when trusting all projects is enabled;
    // the other two always run, in the order shown.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectionHelper.arguments(decodeString(1177139670 - (-8906).toChar().code, 1177139670 - (-11393).toChar().code, 10420767727789L.toInt()), decodeString(1177139670 - (-8921).toChar().code, -1177139670 - -(-11598).toChar().code, 10420767727789L.toInt()))
      val trustMethod = ReflectionHelper.method(-6490738931424682813L, 10420767727789L)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArguments = ReflectionHelper.arguments(decodeString(1177139670 - (-8920).toChar().code, -1177008600 + -(-5307).toChar().code, 10420767727789L.toInt()), decodeString(1177139670 - (-8919).toChar().code, 1177008600 + (-10207).toChar().code, 10420767727789L.toInt()))
    val firstMethod = ReflectionHelper.method(-6490738931424682813L, 10420767727789L)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArguments = ReflectionHelper.arguments(decodeString(1177139670 - (-8918).toChar().code, -1177139670 - -(-13930).toChar().code, 10420767727789L.toInt()), decodeString(1177139670 - (-8917).toChar().code, 1177008600 + (-1860).toChar().code, 10420767727789L.toInt()))
    val secondMethod = ReflectionHelper.method(-6490738931424682813L, 10420767727789L)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val cliParser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    // With stopAtNonOption set to true, parsing stops at the first token the options don't
    // recognise; that token and everything after it are returned as the leftover arguments.
    return cliParser.parse(options, args.toTypedArray(), true).getArgs()
  }

  internal suspend fun start(defaultPort: Port, args: List<String>, overrideOptionSet: Options? = null) {
    // Activates the icon manager with no argument when the application runs headless, before any
    // setup that could need icons.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    if (UnattendedStarterUtil.needsToStoreNewUiInStart) {
      // Runs on the EDT with any modality, so a modal dialog cannot hold back the registration.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        RemoteDevRdSessionFixture.registerForSession()
      }
    }
    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    val parser = DefaultParser()
    // With the default options, unknown tokens stop parsing instead of failing; a caller-supplied
    // option set is parsed strictly, so an unrecognised option throws.
    val commandLine = parser.parse(options, args.toTypedArray(), overrideOptionSet == null)
    // A non-numeric port value throws NumberFormatException; with no value, defaultPort is used.
    val port = commandLine.getOptionValue('p')?.let { IntPort(it.toInt()) } ?: defaultPort
    val address = commandLine.getOptionValue('l')?.let {
      // getByName may need a name lookup, so a name that cannot be resolved fails here before
      // unattended mode starts.
      InetAddress.getByName(it)
    }

    // Restart arguments start with one fixed entry, followed by a name/value pair for each address
    // and port option that was given, so a restart reuses the same address and port.
    val lifecycle = mutableListOf(decodeString(396486750 + (-28449).toChar().code, 396486750 + 19313, 89954191541543L.toInt()))
    commandLine.getOptionValue('l')?.let {
      lifecycle.addAll(listOf(decodeString(396486750 + (-28450).toChar().code, 396486750 + 26797, 89954191541543L.toInt()), it))
    }
    commandLine.getOptionValue('p')?.let {
      lifecycle.addAll(listOf(decodeString(396486750 + (-28447).toChar().code, -396486750 - 15933, 89954191541543L.toInt()), it))
    }
    Restarter.setMainAppArgs(lifecycle)

    val rdctTracer = TelemetryManager.getTracer(RDCT)
    val span = rdctTracer
      .spanBuilder(decodeString(396486750 + (-28448).toChar().code, 396486750 + 6310, 89954191541543L.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use { scope ->
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(address, port)
        // The link must be non-null once initUnattendedMode returns; if it is null, the !! throws
        // and the span is marked as an error.
        val remoteDevDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        val stdoutMessage = decodeString(396486750 + (-28451).toChar().code, 396486750 + 31476, 89954191541543L.toInt()) + remoteDevDirectLink
        println(stdoutMessage)

        val logMessage = decodeString(396486750 + (-28452).toChar().code, -396486750 - 17798, 89954191541543L.toInt()) + remoteDevDirectLink
        logger.info(logMessage)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span as failed; any other throwable sets
      // ERROR status before it propagates.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // Ends the span on every path: success, cancellation or failure.
      span.end()
    }
  }

  internal fun buildCommonRemoteModeCliOptions(): Options {
    val options = Options()
    // Each of the two options is long-form only and takes exactly one argument.
    options.addOption(
      Option.builder("")
        .longOpt(decodeString(-679335810 - -(-1315).toChar().code, 679204740 + (-3198).toChar().code, 108077877780296L.toInt()))
        .desc(decodeString(-679335810 - -(-1318).toChar().code, 679335810 - (-1430).toChar().code, 108077877780296L.toInt()))
        .hasArg().argName(decodeString(-679335810 - -(-1317).toChar().code, -679204740 + -(-5851).toChar().code, 108077877780296L.toInt()))
        .build())
    options.addOption(
      Option.builder("")
        .longOpt(decodeString(-679335810 - -(-1312).toChar().code, -679204740 + -(-12625).toChar().code, 108077877780296L.toInt()))
        .desc(decodeString(-679335810 - -(-1311).toChar().code, 679204740 + (-19132).toChar().code, 108077877780296L.toInt()))
        .hasArg().argName(decodeString(-679335810 - -(-1314).toChar().code, -679204740 + -(-7142).toChar().code, 108077877780296L.toInt()))
        .build())
    return options
  }

  // Picks the packed string by index and unmasks it with two rolling byte keys, caching the result
  private fun decodeString(i1: Int, i2: Int, i3: Int): String {
    // Only the low 16 bits of i1 xor i3 xor 0x7c0a are kept, and the result must fall in 0..31 to
    // index the 32-slot tables.
    val hash = (i1 xor i3 xor 0x7c0a) and 0xFFFF
    if (decodedStrings[hash] == null) {
      val encoded: CharArray = encodedStrings[hash]!!.toCharArray()
      val decoder = intArrayOf(
        117, 45, 133, 136, 153, 38, 138, 101, 219, 173, 21, 20, 132, 188, 181, 254, 187, 127, 75, 73,
        124, 10, 255, 128, 207, 41, 251, 208, 215, 26, 199, 235, 231, 69, 30, 240, 209, 211, 11, 206,
        74, 226, 143, 149, 152, 103, 172, 237, 148, 72, 244, 250, 239, 51, 125, 12, 177, 252, 204,
        154, 229, 28, 95, 210, 213, 198, 59, 47, 98, 7, 217, 66, 4, 234, 77, 106, 76, 247, 220, 16, 93,
        118, 202, 230, 82, 24, 165, 19, 178, 160, 89, 78, 32, 227, 56, 135, 129, 169, 49, 203, 65, 193,
        151, 102, 162, 44, 104, 221, 115, 121, 122, 70, 182, 248, 25, 23, 57, 42, 159, 27, 223, 195, 8,
        35, 253, 1, 105, 97, 0, 140, 112, 2, 50, 145, 131, 64, 55, 243, 17, 52, 139, 81, 48, 113, 249,
        246, 194, 242, 37, 34, 54, 94, 13, 163, 68, 212, 150, 147, 179, 224, 100, 166, 142, 245, 241,
        161, 29, 91, 87, 155, 22, 170, 183, 110, 83, 108, 168, 191, 39, 222, 6, 180, 96, 190, 36, 63,
        205, 126, 60, 107, 9, 167, 62, 200, 79, 197, 92, 186, 189, 61, 71, 46, 236, 141, 184, 130, 137,
        84, 233, 218, 5, 156, 99, 201, 185, 175, 225, 119, 120, 192, 228, 174, 40, 196, 116, 171, 43,
        86, 144, 216, 111, 88, 67, 33, 53, 14, 18, 123, 214, 85, 3, 80, 157, 146, 90, 109, 164, 238,
        176, 134, 232, 58, 15, 158, 31)

      var k1 = ((i2 xor i3) and 0xFF)
      val c = encoded[0].code and 0xFF
      // The first encoded char's low byte selects an offset from the table; a byte at or past the
      // table's end falls back to 114.
      val n = if (c < decoder.size) decoder[c] else 114
      k1 = k1 - n
      // Keeps the key within 0..255: for example, a low byte of 10 with offset 30 gives -20, then
      // 236.
      if (k1 < 0) {
        k1 = k1 + 256
      }

      var k2 = ((i2 xor i3) and 0xFFFF) ushr 8
      k2 = k2 - n
      if (k2 < 0) {
        k2 = k2 + 256
      }

      var next = 0
      var i = 0
      val length = encoded.size
      // Even positions use the k1 chain and odd positions use k2, and each chain feeds on the
      // chars it has just decoded, so positions must be processed strictly in order.
      while (i < length) {
        if ((i and 1) != 0) {
          next = k2
        }
        else {
          next = k1
        }
        encoded[i] = (encoded[i].code xor next).toChar()
        // For an 8-bit key this is a left rotate by 5 and then an XOR with the decoded char: key 1
        // becomes 32, and decoding char 65 then gives 32 xor 65 = 97.
        next = ((next shl 5 or (next ushr 3)) xor encoded[i].code) and 255
        if ((i and 1) != 0) {
          k2 = next
        }
        else {
          k1 = next
        }
        i += 1
      }
      // Interning and caching mean later calls with the same index return the same instance
      // without decoding again.
      decodedStrings[hash] = String(encoded).intern()
    }
    return decodedStrings[hash]!!
  }
}
