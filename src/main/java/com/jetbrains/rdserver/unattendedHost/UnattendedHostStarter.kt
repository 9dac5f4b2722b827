/*
 * Launches the IDE with a UI as a host for unattended access, turning command-line options into a
 * listening endpoint, SSH link parameters and an optional project to open. The base class drives
 * premain and start. openProjectIfNeeded then runs processExternalCommandLine, which parses the
 * arguments against the shared cliOptions. It initializes unattended mode through
 * UnattendedModeManagerImpl inside a telemetry span, prints and stores the links, and then opens
 * the project. Every message and option name is read from a string table through decrypt.
 * unpackStringTable fills that table once when the companion initializes, and decrypt caches each
 * decoded entry. Subclasses adjust behavior through getDefaultPort, getLegacyCommandName and
 * onConnectionInitialized.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ports.IntPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.links.RemoteLinkHolder
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * A launcher with support for "unattended access" mode
 */
internal open class UnattendedHostStarter : IdeStarter() {
  /**
   * Declared final, so no subclass can switch this host back to headless mode.
   */
  final override val isHeadless: Boolean
    /**
     * We do need UI
     */
    get() = false

  /**
   * UnattendedStarterUtil.premain runs before the base class premain, so its setup is in place
   * before any base initialization.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    // toInt keeps only the low 32 bits of the literal, and that value is the key for the decrypt
    // calls below.
    val stringKey = 2461124409926L.toInt()
    // The warning appears only when a subclass returns a legacy name, which it places between two
    // table strings; the default null skips it.
    if (getLegacyCommandName() != null) {
      logger.warn(decrypt(108132750 + 32276, 108132750 + 20194, stringKey) + getLegacyCommandName() +
                  decrypt(108132750 + 32275, -108132750 - 17806, stringKey))
    }

    // Receives the default port, the raw arguments and the same cliOptions used for parsing later,
    // before the base start continues.
    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)

    super.start(args)
  }

  /**
   * Publishes appFrameCreated inside a telemetry span and starts the usage collector without
   * waiting for it. It then hands the arguments to processExternalCommandLine and branches on the
   * exit code it returns.
   */
  override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    val stringKey = 61393582540195L.toInt()
    span(decrypt(1320005970 - 10512, -1320005970 - -1656, stringKey)) {
      publisher.appFrameCreated(args)
    }

    coroutineScope.launch { LifecycleUsageTriggerCollector.onIdeStart() }

    // Exit code 0 means the host started; processExternalCommandLineReportStartupException returns
    // 3.
    val result = processExternalCommandLine(args, null) // will open the project
    // Read from the manager that processExternalCommandLine initialized; the !! throws if the
    // manager returns no link.
    val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    if (result.exitCode() == 0) {
      onConnectionInitialized(application.lifetime, directLink)
    }
    // On failure this carries the error report, which goes to both the log and stdout.
    val message = result.message()
    if (message != null) {
      logger.info(message)
      println(message)
    }
    if (result.exitCode() != 0) {
      // The exit is queued through invokeLater rather than run inline. The flags ask for a forced,
      // already-confirmed exit without restart.
      application.invokeLater { application.exit(true, true, false) }
    }
  }

  /**
   * Always true, so every external command line reaching this starter goes through
   * processExternalCommandLine.
   */
  override fun canProcessExternalCommandLine() : Boolean {
    return true
  }

  /**
   * An override changes both the fallback used when -p is absent and the port handed to
   * UnattendedStarterUtil.start.
   */
  open fun getDefaultPort(): Port {
    return DefaultPorts.UNATTENDED_HOST
  }

  /**
   * Works in two phases. The first phase parses, validates and initializes unattended mode, then
   * logs the links inside a span. The second phase, outside the span, checks a flag that may show
   * a dialog and opens the project. Startup failures return a CliResult with code 3 instead of
   * throwing. keySeed feeds both the string key and the reflective method lookup below.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val keySeed = 52958669620718L
    val stringKey = keySeed.toInt()
    val parser = DefaultParser()
    val line = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      // Unparseable arguments produce the help text and an error result; nothing has been
      // initialized yet.
      return printHelpAndExitWithError(decrypt(1722784080 + (-4419).toChar().code, -1722915150 - -(-20436).toChar().code, stringKey),
                                       cliOptions)
    }

    // If the option checked here is present, the same help-and-error result is returned instead of
    // starting the host.
    if (line.hasOption(decrypt(1722784080 + (-4420).toChar().code, 1722915150 - (-18790).toChar().code, stringKey))) {
      return printHelpAndExitWithError(decrypt(1722784080 + (-4429).toChar().code, 1722915150 - (-17001).toChar().code, stringKey),
                                       cliOptions)
    }

    logger.info(decrypt(1722784080 + (-4430).toChar().code, 1722915150 - (-3700).toChar().code, stringKey))
    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()

    // -p must be numeric. For example, "-p 5990" becomes IntPort(5990), while a non-numeric value
    // throws NumberFormatException from toInt, which nothing in this method catches.
    val port = line.getOptionValue('p')?.let { IntPort(it.toInt()) } ?: getDefaultPort()
    // When -l is absent, listen stays null and initUnattendedMode receives null. Otherwise
    // getByName accepts a literal address or a host name it can resolve.
    val listen = line.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Collects a message for each SSH value that fell back to a detected or default value;
    // prettyPrintLinks shows them with the links.
    val issues = ArrayList<String>()
    val sshHost = getSshLinkHost(line).also { it.error?.let(issues::add) }
    val sshUser = getSshLinkUser(line).also { it.error?.let(issues::add) }

    // toInt never returns null, so this branch runs only when the option is absent; the port then
    // falls back to 22 and the message is recorded as an issue. The else branch reads the option a
    // second time.
    val sshPort = if (line.getOptionValue(decrypt(1722784080 + (-4431).toChar().code, -1722915150 - -(-25778).toChar().code, stringKey))?.toInt() == null) {
      val msg = decrypt(1722784080 + (-4432).toChar().code, 1722915150 - (-6578).toChar().code, stringKey)
      logger.trace(msg)
      issues.add(msg)
      22
    }
    else {
      line.getOptionValue(decrypt(1722784080 + (-4425).toChar().code, -1722784080 + -(-6420).toChar().code, stringKey))?.toInt()!!
    }

    // Without a project argument (or with the option set) the host starts without opening a project
    val skipProjectOpening = line.hasOption(decrypt(1722784080 + (-4426).toChar().code, -1722915150 - -(-2132).toChar().code, stringKey)) ||
                             line.args.size <= 1

    // Positional arguments are index 1 for the project path and index 2 for the link id, so more
    // than three fail this check with IllegalStateException. The check comes before anything is
    // initialized.
    check(line.args.size <= 3) { decrypt(1722784080 + (-4427).toChar().code, 1722784080 + (-3845).toChar().code, stringKey) }

    // A relative path resolves against the process working directory, not against
    // currentDirectory. For example, "proj" run from /home/u becomes /home/u/proj; a missing
    // argument stays null.
    val projectPath: String? = line.args.getOrNull(1).ensureAbsolutePath()
    val linkId: String? = line.args.getOrNull(2)


    // The span covers only initialization and link reporting. CancellationException is rethrown
    // without touching the status, any other throwable marks the span ERROR, and finally always
    // ends it.
    val hostSpan = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(1722784080 + (-4406).toChar().code, 1722915150 - (-9838).toChar().code, stringKey))
      .startSpan()
    try {
      hostSpan.makeCurrent().use {
        // Returning from inside use still closes the span scope and runs the finally block below.
        val connectionDetails = try {
          unattendedModeManager.initUnattendedMode(listen, port)
        }
        catch (e: Throwable) {
          return processExternalCommandLineReportStartupException(e)
        }
        // The pid goes to stdout as well as the log, so whoever launched the process can read it
        // from the output.
        val pid = ProcessHandle.current().pid()
        println(decrypt(1722784080 + (-4401).toChar().code, -1722915150 - -(-2707).toChar().code, stringKey) + pid)
        logger.info(decrypt(1722784080 + (-4402).toChar().code, -1722784080 + -(-2316).toChar().code, stringKey) + pid)
        logger.info(decrypt(1722784080 + (-4403).toChar().code, 1722784080 + (-2437).toChar().code, stringKey) + connectionDetails.address.second)
        logger.info(decrypt(1722784080 + (-4404).toChar().code, 1722915150 - (-1845).toChar().code, stringKey) + connectionDetails.joinToken)
        val directLink = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decrypt(1722784080 + (-4413).toChar().code, -1722915150 - -(-15033).toChar().code, stringKey) + directLink)
        val homePath = PathManager.getHomePath()
        logger.info(decrypt(1722784080 + (-4415).toChar().code, -1722915150 - -(-5708).toChar().code, stringKey) + homePath)

        // With a project path, the same SshLinkConnectionDetails params produce both an HTTP URL
        // and a gateway URL, and RemoteLinkHolder keeps the pair. Without one, only the direct
        // link is printed. Links are still built when skipProjectOpening is set, as long as a path
        // was given.
        if (projectPath != null) {
          logger.info(decrypt(1722784080 + (-4416).toChar().code, -1722915150 - -(-2403).toChar().code, stringKey) + projectPath)
          val sshLinkParams = SshLinkConnectionDetails(homePath, projectPath, sshHost.value, sshPort, sshUser.value)
          val sshLink = RemoteDevProtocolUtil.createHttpUrl(sshLinkParams.toParams())
          logger.info(decrypt(1722784080 + (-4409).toChar().code, 1722784080 + (-2038).toChar().code, stringKey) + sshLink)
          val gatewayLink = RemoteDevProtocolUtil.createGatewayUrl(sshLinkParams.toParams())
          logger.info(decrypt(1722784080 + (-4410).toChar().code, 1722915150 - (-10946).toChar().code, stringKey) + gatewayLink)
          RemoteLinkHolder.getInstance().storeLink(sshLink, gatewayLink)
          prettyPrintLinks(directLink, sshLink, gatewayLink, issues)
        } else {
          logger.info(decrypt(1722784080 + (-4411).toChar().code, 1722784080 + (-1915).toChar().code, stringKey))
          prettyPrintLinks(directLink, null, null, issues)
        }
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      hostSpan.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      hostSpan.end()
    }


    // Failures from here on, including ones from the reflective call and from openProject, are
    // reported as the code-3 CliResult.
    try {
      val dialogFlagArguments = ReflectionHelper.packArguments(
        decrypt(1722784080 + (-4412).toChar().code, -1722915150 - -(-25626).toChar().code, stringKey))
      // Resolves a static method, which is why invoke below gets a null receiver; its result is
      // read as a nullable String.
      val dialogFlagGetter = ReflectionHelper.resolveMethod(-4104316617530829723L, keySeed)
      val dialogFlagValue = try {
        dialogFlagGetter.invoke(null, *dialogFlagArguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwraps the reflective wrapper so that the exception the method itself threw reaches the
        // catch below.
        throw e.targetException
      }
      // Only a true result shows the dialog; false and null skip it. invokeAndWait blocks this
      // coroutine until the single-option dialog closes, so project opening waits for the user.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(dialogFlagValue) == true) {
        application.invokeAndWait {
          val dialogKey = 17381987947705L.toInt()
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decrypt(255324360 - 5987, -255324360 - -4629, dialogKey),
            title = decrypt(255324360 - 5986, -255324360 - -6727, dialogKey),
            options = arrayOf(decrypt(255324360 - 5988, -255324360 - -21015, dialogKey)),
            icon = null,
            doNotAskOption = null)
        }
      }

      // Returns OK without opening anything, after asking LuxHostService on the UI thread to
      // postpone the welcome frame.
      if (skipProjectOpening || projectPath == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
        return CliResult.OK
      }

      // Status renewal starts before openProject, so it is already running while the project
      // loads.
      UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
      val project = unattendedModeManager.openProject(projectPath)
      // The link id is stored on the project even when it is null, that is, when no third
      // positional argument was given.
      project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, linkId)
      logger.info(decrypt(1722784080 + (-4389).toChar().code, 1722784080 + (-1053).toChar().code, stringKey) + projectPath +
                  decrypt(1722784080 + (-4390).toChar().code, 1722915150 - (-16608).toChar().code, stringKey) + project.basePath)
    }
    catch (e: Throwable) {
      return processExternalCommandLineReportStartupException(e)
    }
    return CliResult.OK
  }

  // Hook for subclasses; does nothing by default
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String){}

  /**
   * An explicit option value returns at once with no error. Otherwise the detected host becomes
   * the value, and a message naming it becomes the error that lands in issues. If detection
   * throws, it is logged (IllegalStateException as a warning, anything else as an error), error
   * stays null and the value falls back to a table string.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val stringKey = 25229996394729L.toInt()
    var optionValue: String? = cliResult.getOptionValue(decrypt(1358540550 - 27101, 1358540550 - 15708, stringKey))
    if (optionValue != null) return OptionWithError(value = optionValue)

    var error: String? = null
    try {
      optionValue = getSshHostAddress()
      error = decrypt(1358540550 - 27100, 1358540550 - 12866, stringKey) + optionValue +
              decrypt(1358540550 - 27099, -1358540550 - -(-32766).toChar().code, stringKey)
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decrypt(1358540550 - 27106, -1358540550 - -31850, stringKey) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decrypt(1358540550 - 27105, 1358540550 - 16740, stringKey), e)
    }
    val defaultHost = optionValue ?: decrypt(1358540550 - 27104, 1358540550 - 28354, stringKey)
    return OptionWithError(error = error, value = defaultHost)
  }

  /**
   * Follows the same rules as getSshLinkHost: an explicit option wins, a detected user name brings
   * an issue message, and a failed lookup is only logged before falling back to a table string.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val stringKey = 80812900188259L.toInt()
    var optionValue: String? = cliResult.getOptionValue(decrypt(-1204402230 - 31261, -1204402230 + -(-29811).toChar().code, stringKey))
    if (optionValue != null) return OptionWithError(value = optionValue)

    var error: String? = null
    try {
      optionValue = getUserName()
      error = decrypt(-1204402230 - 31264, -1204402230 + -(-23763).toChar().code, stringKey) + optionValue +
              decrypt(-1204402230 - 31263, 1204402230 + (-23293).toChar().code, stringKey)
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decrypt(-1204402230 - 31266, 1204402230 + (-19909).toChar().code, stringKey) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decrypt(-1204402230 - 31265, 1204402230 + (-21079).toChar().code, stringKey), e)
    }
    val defaultUser = optionValue ?: decrypt(-1204402230 - 31252, -1204402230 + -(-14404).toChar().code, stringKey)
    return OptionWithError(error = error, value = defaultUser)
  }

  /**
   * The default null suppresses the legacy-name warning in start.
   */
  protected open fun getLegacyCommandName(): String? = null

  /**
   * ProcessCanceledException is checked first, so it gets its own message even if it would also
   * match the ControlFlowException branch. Those two branches log no throwable; only other
   * exceptions are logged with their stack trace.
   */
  private fun logStartupException(e: Throwable) {
    val stringKey = 31426692561011L.toInt()
    when (e) {
      is ProcessCanceledException -> {
        logger.error(decrypt(416933670 - (-3713).toChar().code, 416802600 + (-2556).toChar().code, stringKey))
      }
      is ControlFlowException -> {
        logger.error(decrypt(416933670 - (-3710).toChar().code, -416933670 - -(-5054).toChar().code, stringKey))
      }
      else -> {
        logger.error(decrypt(416933670 - (-3711).toChar().code, -416802600 + -(-11495).toChar().code, stringKey), e)
      }
    }
  }

  /**
   * Builds one report from a prefix, the message (the text "null" when the throwable has none), a
   * separator and the stack trace. It prints the report to stderr between two framing lines, logs
   * it, and returns exit code 3 with the report as the message.
   */
  private fun processExternalCommandLineReportStartupException(e: Throwable): CliResult {
    val stringKey = 112239222609495L.toInt()
    val errorMessage = e.message
    val stacktrace = e.stackTraceToString()
    val errorReport = decrypt(-1157741310 - 10620, 1157741310 - 14394, stringKey) + errorMessage +
                      decrypt(-1157741310 - 10619, -1157741310 - 16891, stringKey) + stacktrace
    System.err.println(decrypt(-1157741310 - 10622, -1157741310 - 9199, stringKey))
    System.err.println(errorReport)
    System.err.println(decrypt(-1157741310 - 10621, -1157741310 - -6854, stringKey))

    logStartupException(e)
    return CliResult(3, errorReport)
  }

  companion object {
    /**
     * Companion initializers run in declaration order, and the decrypt calls for cliPrefix and
     * canonicalCommandName need both tables. That is why the two tables are declared first, each
     * with 62 slots.
     */
    private val encryptedStrings: Array<String?> = unpackStringTable()
    private val decryptedStrings: Array<String?> = arrayOfNulls(62)

    @JvmField
    val cliPrefix: String = decrypt(-718097788, -718100740, 16470481502045L.toInt())
    @JvmField
    val canonicalCommandName: String = decrypt(-718097787, 718091603, 16470481502045L.toInt())

    /**
     * Protected and static, so subclasses share this single logger.
     */
    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Built once and shared by the parser here and by UnattendedStarterUtil.start.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    private fun String?.ensureAbsolutePath() = this?.let { Paths.get(it).toAbsolutePath().toString() }

    // Splits the encoded string blobs into the table of still-encoded strings
    private fun unpackStringTable(): Array<String?> {
      // At most 62 segments fit; more would throw ArrayIndexOutOfBoundsException.
      val table = arrayOfNulls<String>(62)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 4
      var position = -1
      var key = 115
      var lastBlob = false
      while (true) {
        // position starts at -1, so the first segment begins at 0. After a segment, position is
        // left on the length character, and the increment here skips it. For example, a first
        // segment of length 4 covers indices 0 to 3, index 4 holds the next length, and the next
        // segment starts at 5.
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          // Each character gets a mask chosen by its index modulo 7, combined with the current
          // blob key. For example, index 9 gives 9 % 7 = 2 and therefore mask 33.
          val mask = when (index % 7) {
            0 -> 28
            1 -> 2
            2 -> 33
            3 -> 112
            4 -> 49
            5 -> 110
            else -> 15
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        // The second pass sets lastBlob, so the loop ends after exactly two blobs.
        if (lastBlob) {
          return table
        }
        blob = ""
        blobLength = blob.length
        segmentLength = 43
        position = -1
        key = 86
        lastBlob = true
      }
    }

    // Decodes a string of the table on first use and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits count, and the result must land inside the 62 slots. Each call site
      // therefore picks index and key so that they combine to a valid slot.
      val slot = (index xor key xor 0x4de5) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low 8 bits of the first character choose the offset. Values 0 to 254 are listed, and
        // 255 takes the else branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 141
          1 -> 131
          2 -> 30
          3 -> 214
          4 -> 198
          5 -> 177
          6 -> 249
          7 -> 124
          8 -> 85
          9 -> 37
          10 -> 104
          11 -> 212
          12 -> 49
          13 -> 190
          14 -> 168
          15 -> 188
          16 -> 166
          17 -> 185
          18 -> 96
          19 -> 165
          20 -> 219
          21 -> 243
          22 -> 47
          23 -> 121
          24 -> 130
          25 -> 222
          26 -> 11
          27 -> 167
          28 -> 180
          29 -> 210
          30 -> 87
          31 -> 34
          32 -> 156
          33 -> 203
          34 -> 220
          35 -> 178
          36 -> 17
          37 -> 33
          38 -> 246
          39 -> 133
          40 -> 97
          41 -> 183
          42 -> 175
          43 -> 217
          44 -> 57
          45 -> 226
          46 -> 46
          47 -> 209
          48 -> 146
          49 -> 206
          50 -> 88
          51 -> 52
          52 -> 169
          53 -> 221
          54 -> 201
          55 -> 116
          56 -> 60
          57 -> 103
          58 -> 196
          59 -> 83
          60 -> 247
          61 -> 252
          62 -> 82
          63 -> 76
          64 -> 152
          65 -> 193
          66 -> 129
          67 -> 72
          68 -> 225
          69 -> 179
          70 -> 61
          71 -> 110
          72 -> 147
          73 -> 237
          74 -> 231
          75 -> 38
          76 -> 79
          77 -> 232
          78 -> 50
          79 -> 39
          80 -> 172
          81 -> 236
          82 -> 107
          83 -> 10
          84 -> 26
          85 -> 248
          86 -> 154
          87 -> 66
          88 -> 13
          89 -> 109
          90 -> 122
          91 -> 186
          92 -> 136
          93 -> 223
          94 -> 114
          95 -> 244
          96 -> 20
          97 -> 71
          98 -> 138
          99 -> 89
          100 -> 191
          101 -> 134
          102 -> 69
          103 -> 5
          104 -> 59
          105 -> 22
          106 -> 200
          107 -> 204
          108 -> 35
          109 -> 234
          110 -> 78
          111 -> 63
          112 -> 194
          113 -> 218
          114 -> 53
          115 -> 31
          116 -> 75
          117 -> 159
          118 -> 65
          119 -> 157
          120 -> 15
          121 -> 105
          122 -> 56
          123 -> 215
          124 -> 64
          125 -> 19
          126 -> 41
          127 -> 9
          128 -> 99
          129 -> 7
          130 -> 80
          131 -> 132
          132 -> 1
          133 -> 126
          134 -> 127
          135 -> 153
          136 -> 253
          137 -> 91
          138 -> 251
          139 -> 54
          140 -> 195
          141 -> 40
          142 -> 45
          143 -> 241
          144 -> 115
          145 -> 230
          146 -> 77
          147 -> 199
          148 -> 187
          149 -> 162
          150 -> 68
          151 -> 144
          152 -> 111
          153 -> 23
          154 -> 106
          155 -> 125
          156 -> 84
          157 -> 119
          158 -> 205
          159 -> 16
          160 -> 137
          161 -> 112
          162 -> 197
          163 -> 184
          164 -> 192
          165 -> 139
          166 -> 36
          167 -> 235
          168 -> 238
          169 -> 120
          170 -> 55
          171 -> 32
          172 -> 149
          173 -> 202
          174 -> 123
          175 -> 135
          176 -> 182
          177 -> 161
          178 -> 128
          179 -> 240
          180 -> 211
          181 -> 174
          182 -> 233
          183 -> 18
          184 -> 118
          185 -> 143
          186 -> 213
          187 -> 48
          188 -> 227
          189 -> 62
          190 -> 28
          191 -> 70
          192 -> 101
          193 -> 170
          194 -> 148
          195 -> 92
          196 -> 42
          197 -> 93
          198 -> 113
          199 -> 239
          200 -> 173
          201 -> 8
          202 -> 86
          203 -> 6
          204 -> 24
          205 -> 2
          206 -> 142
          207 -> 176
          208 -> 21
          209 -> 29
          210 -> 27
          211 -> 155
          212 -> 250
          213 -> 58
          214 -> 12
          215 -> 25
          216 -> 67
          217 -> 145
          218 -> 242
          219 -> 164
          220 -> 117
          221 -> 228
          222 -> 181
          223 -> 100
          224 -> 254
          225 -> 98
          226 -> 224
          227 -> 163
          228 -> 95
          229 -> 90
          230 -> 208
          231 -> 44
          232 -> 158
          233 -> 108
          234 -> 14
          235 -> 216
          236 -> 94
          237 -> 229
          238 -> 207
          239 -> 150
          240 -> 160
          241 -> 0
          242 -> 4
          243 -> 74
          244 -> 43
          245 -> 51
          246 -> 73
          247 -> 81
          248 -> 245
          249 -> 255
          250 -> 3
          251 -> 151
          252 -> 102
          253 -> 189
          254 -> 171
          else -> 140
        }
        // Two starting keys come from the seed mixed with the key: the low byte for even positions
        // and the next byte for odd ones, each minus the offset and wrapped into 0 to 255. For
        // example, a low byte of 10 with offset 30 gives -20, which becomes 236.
        val mixedSeed = seed xor key
        var evenKey = (mixedSeed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each carry their own running key. After every character that key
        // is rotated right by 3 within 8 bits and then combined with the decoded character. For
        // example, key 1 rotates to 32. Each character therefore depends on the earlier decoded
        // characters of its parity, so a string must be decoded from its start.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Stored interned, so later calls for the same slot return the cached string without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
