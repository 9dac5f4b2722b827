/*
 * Bridges the remote side's SSH agent protocol calls (listing identities and signing) to an SSH
 * agent on this client machine. When an app session starts, both request handlers are registered
 * on a background scheduler and the model's enabled flag is kept in step with the forwarding
 * setting. Each request is gated: forwarding must be on, and then either saved session parameters
 * that still validate are reused, or a modal dialog asks the user. An accepted request yields a
 * connection over the local agent or over an isolated connector holding one chosen key. Failures
 * become notifications plus an empty or failure reply, never an exception to the caller.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.registry.ConnectionRegistry
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog

import java.io.File
import java.nio.file.Path

import kotlinx.coroutines.CoroutineScope

import kotlin.io.path.notExists

/**
 * An endpoint that communicates with ssh-agent on the client
 * (sign requests, provide a list of public keys, etc.).
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built once, on the first request that uses a specified key. If building throws, `lazy` keeps
   * no value and tries again on the next access; the exception reaches the catch in
   * createConnectionFromParams. The ask-pass support is created before the connector because it is
   * passed to it, and the lambda supplies the directory that MsysSshAgentBinariesLocator returns.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val tempSshAskPass = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(tempSshAskPass) {
      val pathToMsysSsh = MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
      pathToMsysSsh
    }
  }

  /**
   * Returns null, after a debug log and an information notification, when the factory yields
   * nothing. Otherwise the first component of the factory's pair is wrapped in an AgentProxy, and
   * the second is only logged.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringKey = 93889814244635L.toInt()
    val connector = SshConnectionService.getInstance()
                      .agentProxyConnectorFactory
                      .get() ?: run {
      logger.debug { decryptString(1829147575, 1829172760, stringKey) }
      notify(PlatformFrontendSplitBundle.message(decryptString(1829147574, -1829147404, stringKey)), NotificationType.INFORMATION)
      return null
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1829147572, 1829153086, stringKey) + connector.second)
    }
    return SshAgentConnectionOverProxy(AgentProxy(connector.first))
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler is bound to the session lifetime, so both handlers stop running when the
    // session ends.
    val mainScheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxy = session.protocol.sshAgentProxyModel
    // Handlers are installed before `enabled` is set, so they are in place before the flag is
    // published.
    initCallbacks(sshAgentProxy, mainScheduler)

    val forwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    sshAgentProxy.enabled.set(forwardingEnabled)

    // The connection is disposed with a nested disposable of the session lifetime, so the settings
    // subscription ends with the session and does not leak across sessions.
    val connect = application.messageBus.connect(lifetime.createNestedDisposable())
    connect.subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
      override fun forwardingEnabledChanged(enabled: Boolean) {
        sshAgentProxy.enabled.set(enabled)
      }
    })
  }

  private fun initCallbacks(sshAgentProxy: SshAgentProxyModel, mainScheduler: IScheduler) {
    // Both handlers run on mainScheduler, not on the protocol thread, which lets them block on the
    // modal dialog below.
    sshAgentProxy.requestIdentities.set(null, mainScheduler, this::handleRequestIdentities)
    sshAgentProxy.signRequest.set(null, mainScheduler, this::handleSignRequest)
  }

  /**
   * Gatekeeper shared by both handlers; null means "reply with nothing". Order of checks: global
   * forwarding switch, then reusable session parameters, then the user dialog. operationComment is
   * only used as a prefix of the rejection log message.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val stringKey = 16302710918444L.toInt()
    val sshForwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!sshForwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-984927355, -984923087, stringKey))
      }
      return null
    }
    var requestAccepted = false
    // Having no remote session only produces a trace message; the request continues either way.
    if (ConnectionRegistry.instance.activeConnection().remoteSession() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-984927350, 984933839, stringKey))
      }
    }
    // A fresh AuthDialogState is used when no earlier dialog answer has been saved. This same
    // object is handed to the dialog and later stored.
    val settings = sshForwardingSettings.lastDialogAuthState ?: AuthDialogState()
    val sessionParams = sshForwardingSettings.currentSessionParams
    // Parameters saved by an "allow for session" answer skip the dialog, but only while they still
    // validate. For example, a key file deleted since then forces the dialog again.
    if (sessionParams != null && isConnectionParametersValid(sessionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-984927349, 984936176, stringKey) + sessionParams)
      }
      return createConnectionFromParams(sessionParams)
    }
    else {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-984927352, 984912864, stringKey))
      }
      // invokeAndWait runs the dialog on the UI thread and blocks this scheduler thread until the
      // user answers, so requestAccepted is set before it is read below.
      application.invokeAndWait {
        val authDialog = SshAuthRequestDialog(coroutineScope, settings, requesterProcess)
        // exit code 0 means the user accepted the request
        requestAccepted = authDialog.show() == 0
        if (requestAccepted) {
          authDialog.applyChangesToState()
        }
      }
      if (!requestAccepted) {
        logger.debug { "$operationComment" + decryptString(-984927351, -984911493, stringKey) }
        return null
      }
      // The settings object passed to the dialog is saved, so the next dialog opens with the same
      // choices.
      sshForwardingSettings.lastDialogAuthState = settings
      when (settings.accessType) {
        // Only this branch stores currentSessionParams. After an "allow for this request" answer,
        // the next request shows the dialog again.
        ProvideAccessType.AllowForSession -> sshForwardingSettings.currentSessionParams = settings.connectionParams
        ProvideAccessType.AllowForThisRequest -> if (logger.isTraceEnabled) {
          logger.trace(decryptString(-984927346, 984918982, stringKey))
        }
      }
      return createConnectionFromParams(settings.connectionParams)
    }
  }

  /**
   * Turns accepted parameters into a connection, or null after a warning log and an information
   * notification when building it throws. The notification text falls back to a fixed string when
   * the exception has no message.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 66414517733327L.toInt()
    when (connectionParams.forwardingType) {
      ForwardingType.SpecifiedKey -> {
        return try {
          // The single lazy connector is reused: its keys are cleared, then the key at
          // resolvedKeyPath is added, and the connector is wrapped the same way as the local-agent
          // path.
          getIsolatedAgentConnector.apply {
            clearKeys()
            addSshKey(File(connectionParams.resolvedKeyPath))
          }.let { join -> AgentProxy(join).let { proxy -> SshAgentConnectionOverProxy(proxy) } }
        }
        catch (ex: Throwable) {
          logger.warn(decryptString(1438447985, -1438422150, stringKey), ex)
          notify(PlatformFrontendSplitBundle.message(decryptString(1438447984, 1438433167, stringKey),
                                                     ex.message ?: decryptString(1438447987, -1438421953, stringKey)),
                 NotificationType.INFORMATION)
          return null
        }
      }
      ForwardingType.LocalAgent -> {
        return try {
          // The `?: return null` exits the whole function when no agent connector is available.
          // Only thrown exceptions reach the catch.
          getSshAgentConnection() ?: return null
        }
        catch (ex: Throwable) {
          logger.warn(decryptString(1438447980, 1438439924, stringKey), ex)
          notify(PlatformFrontendSplitBundle.message(decryptString(1438447983, 1438424044, stringKey),
                                                     ex.message ?: decryptString(1438447982, 1438443049, stringKey)),
                 NotificationType.INFORMATION)
          return null
        }
      }
    }
  }

  /**
   * @param message The message to display in the notification. Needs to be internationalized.
   * @param notificationType The type of the notification to show.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringKey = 113471615685847L.toInt()
    // Group id and title come from decoded strings, and the title is resolved through the bundle.
    // notify(null) shows the notification without tying it to any project.
    Notification(
      decryptString(-1420268950, 1420291849, stringKey),
      PlatformFrontendSplitBundle.message(decryptString(-1420268947, -1420275912, stringKey)), message,
      notificationType
    ).notify(null)
  }

  /**
   * Non-SpecifiedKey types are always valid here. For a specified key, the path must be non-blank
   * and must exist on disk.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 61284388635180L.toInt()
    logger.takeIf { it.isTraceEnabled }?.trace("${decryptString(-499696489, -499690274, stringKey)}$connectionParams")
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank filePath into null, so a filePath of "  " falls back to
      // autodetectedKeyPath.
      val keyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath

      if (keyPath.isNullOrBlank()) {
        logger.takeIf { it.isTraceEnabled }?.trace("${decryptString(-499696492, 499709232, stringKey)}$connectionParams")
        return false
      }
      val filePath = Path.of(keyPath)
      if (filePath.notExists()) {
        logger.takeIf { it.isTraceEnabled }?.trace("${decryptString(-499696486, -499686325, stringKey)}$keyPath")
        return false
      }
    }
    logger.takeIf { it.isTraceEnabled }?.trace(decryptString(-499696485, -499706620, stringKey))
    return true
  }

  /**
   * Never fails the RdTask: a missing connection or a thrown error both give an empty identity
   * list, and the error also gives a warning notification and a log entry.
   */
  private fun handleRequestIdentities(lifetime: Lifetime, req: RequestIdentitiesArg): RdTask<List<Identity>> {
    val stringKey = 73929185707966L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-86345459, -86373469, stringKey))
    }

    val connection = configureConnectionWithUserNotification(decryptString(-86345458, -86359170, stringKey), req.requesterProcess)
    if (connection == null) {
      return RdTask.fromResult(listOf())
    }
    else {
      return try {
        RdTask.fromResult(connection.requestIdentities(req))
      }
      catch (ex: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decryptString(-86345457, 86356542, stringKey),
                                                   ex.message ?: decryptString(-86345470, 86371406, stringKey)),
               NotificationType.WARNING)
        logger.warn(decryptString(-86345424, 86370422, stringKey), ex)
        RdTask.fromResult(listOf())
      }
    }
  }

  /**
   * Mirrors handleRequestIdentities, but a refusal or error returns FailureSignRequestResult, so
   * the remote side always gets a completed reply.
   */
  private fun handleSignRequest(lifetime: Lifetime, arg: SignRequestArg): RdTask<SignRequestResult> {
    val stringKey = 84576199647588L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace("${decryptString(-296345623, -296322417, stringKey)}$arg")
    }

    val connection = configureConnectionWithUserNotification(decryptString(-296345618, 296333327, stringKey), arg.requesterProcess)
    if (connection == null) {
      return RdTask.fromResult(FailureSignRequestResult())
    }
    else {
      return try {
        val result = connection.sign(arg)
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-296345617, 296352824, stringKey))
        }
        RdTask.fromResult(result)
      }
      catch (ex: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decryptString(-296345620, 296350249, stringKey),
                                                   ex.message ?: decryptString(-296345640, 296323732, stringKey)),
               NotificationType.WARNING)
        logger.warn(decryptString(-296345619, 296326632, stringKey), ex)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Companion properties are initialized in textual order. The tables and the cache must exist
   * before notificationGroupId and unknownError call decryptString. The logger comes later, which
   * works because decryptString does not use it.
   */
  companion object {
    // per-string offsets, selected by the first character of an encoded entry
    private val KEY_TABLE = intArrayOf(
      53, 179, 81, 15, 33, 111, 235, 128, 4, 0, 124, 104, 75, 178, 57, 110,
      239, 164, 202, 13, 80, 134, 2, 170, 46, 194, 226, 140, 181, 114, 89, 138,
      63, 38, 165, 131, 186, 129, 206, 229, 222, 137, 187, 120, 141, 79, 240, 183,
      92, 157, 145, 40, 177, 117, 147, 6, 203, 61, 201, 70, 84, 195, 139, 43,
      220, 10, 83, 190, 108, 105, 23, 12, 7, 221, 14, 199, 112, 29, 207, 211,
      217, 219, 166, 5, 192, 161, 109, 184, 60, 86, 85, 25, 189, 101, 19, 22,
      88, 121, 162, 119, 175, 249, 198, 154, 144, 8, 28, 232, 171, 167, 196, 18,
      213, 253, 77, 31, 39, 149, 30, 238, 95, 47, 122, 76, 127, 225, 228, 255,
      20, 24, 182, 130, 26, 82, 42, 153, 254, 69, 188, 1, 103, 106, 9, 250,
      242, 91, 209, 142, 59, 102, 215, 180, 100, 87, 216, 71, 37, 173, 16, 98,
      246, 97, 11, 223, 197, 68, 67, 36, 99, 163, 50, 115, 132, 233, 78, 200,
      204, 49, 72, 159, 133, 208, 168, 65, 248, 27, 35, 51, 41, 123, 55, 66,
      193, 62, 64, 251, 146, 243, 224, 237, 48, 107, 218, 244, 94, 210, 32, 54,
      113, 252, 136, 17, 3, 241, 125, 90, 126, 176, 160, 150, 191, 96, 185, 205,
      245, 34, 45, 227, 174, 152, 21, 236, 74, 52, 143, 93, 172, 158, 214, 118,
      73, 234, 247, 116, 155, 212, 135, 148, 44, 231, 56, 58, 230, 151, 156, 169
    )

    /**
     * Filled once, when the class is initialized. Entries are decoded lazily on first use by
     * decryptString.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Per-slot cache of decoded text, the same size as the encoded table.
     */
    private val decryptedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId: String = decryptString(-1558797294, -1558789478, 64002043845269L.toInt())
    private val unknownError: String = decryptString(-1558797295, 1558794371, 64002043845269L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Splits the two packed data blocks into length-prefixed chunks and unmasks each one.
    private fun loadEncryptedStrings(): Array<String?> {
      // Each chunk is followed by one character whose code is the length of the next chunk. The
      // first chunk of each block has a fixed length of 14.
      val table = arrayOfNulls<String>(43)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var position = -1
      var chunkKey = 52
      var lastPart = false
      while (true) {
        position++
        table[count++] = unmaskChunk(data.substring(position, position + chunkLength), chunkKey)
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) {
          break
        }
        // After the first block is used up, the second block is read once with its own chunk key.
        // lastPart then stops the loop at that block's end.
        data = ""
        dataLength = data.length
        chunkLength = 14
        position = -1
        chunkKey = 59
        lastPart = true
      }
      return table
    }

    /**
     * Reverses a per-character XOR. Character i is XORed with chunkKey XOR mask[i % 7], so the
     * mask repeats every seven characters.
     */
    private fun unmaskChunk(chunk: String, chunkKey: Int): String {
      val mask = intArrayOf(104, 6, 106, 44, 119, 55, 19)
      val chars = chunk.toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (chunkKey xor mask[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      // Interning shares identical decoded chunks.
      return String(chars).intern()
    }

    // Decodes the table entry selected by the arguments once and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Long.toInt() callers pass the low 32 bits. The slot is the low 16 bits of index XOR key
      // XOR 0x3eae, which must fall within the 43 entries.
      val slot = (index xor key xor 0x3eae) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character picks one of KEY_TABLE's 256 offsets, so the lookup
        // index always lies in 0..255.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even and odd positions get separate starting keys from the low and second bytes of seed
        // XOR key, each minus the offset and wrapped into 0..255. For example, a low byte of 10
        // with offset 53 gives 10 - 53 = -43, plus 256, which is 213.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Infix `or` and `xor` share precedence and group left to right. The key is rotated
            // right by 3 bits within a byte, then XORed with the character just decoded. Each key
            // depends on every earlier character of its parity, which is why whole strings are
            // decoded and cached.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
          }
        }
        // Unsynchronized check-then-store: concurrent first calls may both decode the same slot
        // before one stores it.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
