/*
 * Runs a thin-client session that ends only by cancellation or an exception. When the host info
 * check passes, it fetches a product descriptor and a session manager through reflective calls. It
 * then opens a session entry whose release is bound to a lifetime, runs the caller's action, and
 * suspends until cancelled; otherwise it just runs the action and waits. The session manager
 * receives a factory that builds session handles from the connection's certificate, with listeners
 * that force a disconnect on lost licensing and forward licensing facade JSON to the host model.
 * Debug-log strings are decoded from a table on first use and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.M.M.PH
import com.intellij.ide.M.M.PK
import com.intellij.ide.M.M.PY
import com.intellij.ide.M.M.Pb
import com.intellij.ide.M.n
import com.intellij.ide.M.x.P
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.M.R
import com.intellij.platform.split.connection.M.Y
import com.intellij.platform.split.connection.M.u
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.i
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.errors.MissingProductException
import com.jetbrains.thinclient.connection.license.LicenseServerUrls
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext

public object ThinClientSessionStarter {
  // substitution table for the first character of an encrypted string
  private val KEY_TABLE = intArrayOf(
    203, 40, 32, 0, 191, 4, 219, 59, 232, 50, 110, 184, 141, 196, 240, 247,
    153, 255, 54, 83, 249, 56, 43, 17, 190, 243, 107, 132, 187, 109, 18, 45,
    48, 234, 185, 163, 68, 225, 206, 3, 140, 211, 98, 2, 20, 166, 162, 193,
    177, 113, 227, 208, 69, 37, 199, 66, 178, 143, 67, 231, 75, 73, 89, 183,
    21, 81, 49, 120, 146, 217, 151, 167, 149, 91, 84, 131, 161, 194, 121, 97,
    147, 33, 171, 96, 205, 213, 105, 71, 28, 173, 24, 47, 8, 38, 139, 197,
    216, 241, 229, 195, 27, 44, 65, 108, 10, 95, 87, 70, 188, 74, 244, 127,
    159, 99, 137, 29, 57, 100, 157, 124, 224, 58, 88, 106, 133, 212, 235, 156,
    165, 168, 252, 172, 123, 236, 251, 42, 170, 237, 152, 126, 158, 204, 92, 22,
    115, 34, 145, 60, 222, 79, 189, 220, 223, 148, 93, 250, 136, 39, 245, 78,
    82, 52, 26, 111, 155, 239, 6, 61, 164, 51, 11, 119, 144, 62, 94, 41,
    25, 102, 76, 55, 63, 31, 53, 246, 64, 248, 9, 80, 35, 215, 174, 218,
    176, 72, 86, 230, 221, 210, 104, 242, 13, 130, 118, 228, 150, 114, 30, 15,
    103, 134, 85, 181, 1, 198, 117, 12, 209, 200, 169, 23, 112, 138, 182, 125,
    226, 7, 116, 36, 19, 238, 201, 90, 142, 160, 192, 77, 16, 14, 253, 101,
    129, 122, 154, 207, 180, 135, 179, 254, 5, 128, 186, 202, 214, 46, 175, 233)

  /**
   * Built once when the object initialises; its entries are the inputs that decryptString decodes
   * into DECRYPTED_STRINGS.
   */
  private val ENCRYPTED_STRINGS: Array<String?> = decodeStringTable()

  /**
   * Lazy cache of decoded strings with the same size as the table, so any slot computed by
   * decryptString must fall in 0..11 or indexing throws.
   */
  private val DECRYPTED_STRINGS = arrayOfNulls<String>(12)

  private val LOG: Logger = Logger.getInstance(ThinClientSessionStarter::class.java)

  /**
   * The Nothing return type means callers resume only through cancellation or an exception, never
   * with a value.
   */
  public suspend fun runSession(connection: ThinClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
    if (connection.getHostInfo().P()) startSession(connection, action)
    else coroutineScope {
      action()
      awaitCancellation()
    }
  }

  private suspend fun startSession(connection: ThinClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
    // Each key below is the seed xor-ed with a constant, and the same seed is passed to every
    // lookup in this method.
    val seed = 40788267177345L
    val descriptorKey = seed xor 0x4c08c573c8b6L
    val managerKey = seed xor 0x938f2eb8151L
    // The 64-bit key is split into its top 16 bits as a short and its low 48 bits, so
    // 0x0001000000000005 would give 1 and 5.
    val managerShortKey = (managerKey ushr 48).toInt()
    val managerLongKey = managerKey shl 16 ushr 16
    val hostInfo = connection.getHostInfo()
    val productInfo = connection.getProductInfo()
    // the called members are looked up reflectively by id
    val descriptorArgs = i.a(productInfo.N(), descriptorKey)
    val descriptorMethod = i.d(1279360588302736784L, seed)
    // A null receiver makes this a static call, and unwrapping InvocationTargetException surfaces
    // the callee's own exception; a null result becomes MissingProductException.
    val platformProductDescriptor = try {
      descriptorMethod.invoke(null, *descriptorArgs) as n?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    } ?: throw MissingProductException(productInfo)
    val protocol = connection.getProtocol()
    val backendPlugins = loadBackendPlugins(protocol, productInfo)
    val managerArgs = i.a(managerShortKey.toShort(), managerLongKey)
    val managerMethod = i.d(1276846041238241299L, seed)
    val sessionManager = try {
      managerMethod.invoke(null, *managerArgs) as PY
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Captured before the bracket so the release step removes the same host id that was
    // registered.
    val hostId = connection.getHostInfo().o()
    @Suppress("UNCHECKED_CAST")
    val key = i.c(1276822236011399131L, seed).get(null) as Key<String>
    // lf owns the session entry, and terminating it runs releaseSession through the bracket below.
    val lf = LifetimeDefinition()

    try {
      // createSessionEntry runs immediately, and releaseSession is registered to run when lf's
      // lifetime terminates.
      val session = lf.lifetime.bracketOrThrow(
        { createSessionEntry(key, connection, sessionManager, hostInfo, protocol, productInfo, platformProductDescriptor, backendPlugins) },
        { releaseSession(sessionManager, hostId, key) })
      val callerContext = coroutineContext
      // The inner withContext restores the caller's full context, so action runs with the caller's
      // dispatcher and elements even though it is nested inside the IO switch.
      withContext(Dispatchers.IO) {
        withContext(callerContext) {
          action()
        }
      }
      // After action returns, suspending keeps the session open until the coroutine is cancelled.
      awaitCancellation()
    }
    finally {
      // Runs on cancellation or failure alike, so the session entry and the application user data
      // are released either way.
      lf.terminate()
    }
  }

  /**
   * Builds one of two session objects, PK when a product plugin's name matches a name fetched
   * reflectively and Pb otherwise, each getting the fixed session key for its branch.
   */
  private fun createSessionWithCertificate(
    protocol: IProtocol,
    productInfo: R,
    platformProductDescriptor: n,
    backendPlugins: List<P>,
    flsUrl: String
  ): PH {
    val seed = 32071430491981L
    val nameLookupKey = seed xor 0x1e1566fe905dL
    val matchedSessionKey = seed xor 0x1fb1f43d6e10L
    val defaultSessionKey = seed xor 0x55e1baa81b80L
    // Both listeners capture protocol, so licensing changes are checked against, or pushed to,
    // this connection's host model.
    val licenseStateListener = { project: Project, isLicensed: Boolean -> disconnectIfNeeded(protocol, project, isLicensed) }
    val licensingFacadeListener = { project: Project, facade: LicensingFacade -> sendLicensingFacade(protocol, project, facade) }
    val configDir = PathManager.getOriginalConfigDir().toFile()
    // Wrapped in an already-completed future, so consumers get the default project without
    // waiting.
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    // With no product plugins the match is skipped and the Pb fallback is used.
    if (productInfo.P().any()) {
      // The expected name is fetched again for each plugin, and firstOrNull stops at the first
      // match; a null expected name matches only a plugin whose name is null.
      val matching = productInfo.P().firstOrNull { plugin ->
        val pluginName = plugin.o()
        val holder = i.c(-3786735331076091196L, seed).get(null)
        val nameArgs = i.a(nameLookupKey)
        val nameMethod = i.d(-3586684742022844481L, seed)
        val expectedName = try {
          nameMethod.invoke(holder, *nameArgs) as String?
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        pluginName == expectedName
      }
      if (matching != null) {
        return PK(
          platformProductDescriptor,
          productInfo.m(),
          productInfo.x(),
          matchedSessionKey,
          backendPlugins,
          flsUrl,
          defaultProject,
          licenseStateListener,
          licensingFacadeListener,
          configDir)
      }
    }
    return Pb(
      platformProductDescriptor,
      productInfo.P(),
      productInfo.m(),
      productInfo.x(),
      productInfo.P(),
      backendPlugins,
      defaultSessionKey,
      flsUrl,
      defaultProject,
      licenseStateListener,
      licensingFacadeListener,
      configDir)
  }

  /**
   * Produces one descriptor per product plugin in iteration order; an exception from any invoke
   * aborts the whole load.
   */
  private fun loadBackendPlugins(protocol: IProtocol, productInfo: R): List<P> {
    val seed = 82434244930615L
    val list: MutableList<P> = ArrayList()
    for (plugin in productInfo.P()) {
      // The debug check keeps decryptString from running unless debug logging is enabled.
      if (LOG.isDebugEnabled) LOG.debug(decryptString(937619741, -937605036, seed.toInt()) + plugin.x())
      val pluginId = PluginId.Companion.getId(plugin.M())
      val descriptorArgs = i.a(
        plugin.x(),
        pluginId,
        plugin.o(),
        plugin.M(),
        plugin.m(),
        plugin.P(),
        Producer { isPluginEnabled(protocol, pluginId) })
      val descriptorMethod = i.d(-1695864232472496121L, seed)
      list.add(
        try {
          descriptorMethod.invoke(null, *descriptorArgs) as P
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        })
    }
    if (LOG.isDebugEnabled) LOG.debug(decryptString(937619740, -937590805, seed.toInt()) + list.size)
    return list
  }

  /**
   * Stores the host id under key in application user data, then asks the session manager, through
   * a reflective call, to register a handle factory for this host.
   */
  private fun createSessionEntry(
    key: Key<String>,
    connection: ThinClientConnection,
    sessionManager: PY,
    hostInfo: Y,
    protocol: IProtocol,
    productInfo: R,
    platformProductDescriptor: n,
    backendPlugins: List<P>
  ): PH {
    val seed = 5194840431573L
    val handlerKey = seed xor 0x2701e2b6af3bL
    val handlerShortKey = (handlerKey ushr 48).toInt()
    val handlerLongKey = handlerKey shl 16 ushr 16
    if (LOG.isDebugEnabled) LOG.debug(decryptString(-2070001927, -2070001591, seed.toInt()))
    application.putUserData(key, connection.getHostInfo().o())
    val hostId = hostInfo.o()

    val function1 = { input: String ->
      createSessionHandle(
        protocol,
        productInfo,
        platformProductDescriptor,
        backendPlugins,
        connection,
        input
      )
    }

    val handlerArgs = i.a(
      handlerShortKey.toShort(),
      handlerLongKey,
      hostId,
      Function<Any?, PH> { function1(it as String) })
    val handlerMethod = i.d(6887611330673090645L, seed)
    return try {
      handlerMethod.invoke(sessionManager, *handlerArgs) as PH
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Reads an id string from u.M.P() through a reflective call, then combines it with the
   * connection's certificate via LicenseServerUrls.fromCertificate to get the license server URL.
   */
  private fun createSessionHandle(
    protocol: IProtocol,
    productInfo: R,
    platformProductDescriptor: n,
    backendPlugins: List<P>,
    connection: ThinClientConnection,
    input: String
  ): PH {
    val seed = 117950535521107L
    val certificate = connection.getCertificate()
    val identifier = u.M.P()
    val idArgs = i.d()
    val idMethod = i.d(6274512120455816582L, seed)
    val oid = try {
      idMethod.invoke(identifier, *idArgs) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    return createSessionWithCertificate(protocol, productInfo, platformProductDescriptor, backendPlugins, LicenseServerUrls.fromCertificate(certificate, oid))
  }

  /**
   * If the reflective release throws, the exception propagates and the user data removal below is
   * skipped.
   */
  private fun releaseSession(sessionManager: PY, hostId: String, key: Key<String>) {
    val seed = 119900811348236L
    val releaseArgs = i.a(seed xor 0x6970d78b9cc4L, hostId)
    val releaseMethod = i.d(-3653158519694532035L, seed)
    try {
      releaseMethod.invoke(sessionManager, *releaseArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    application.removeUserData(key)
  }

  private fun disconnectIfNeeded(protocol: IProtocol, project: Project, isLicensed: Boolean) {
    // Because || short-circuits, an unlicensed project disconnects without checking the protocol;
    // otherwise runBlockingCancellable blocks this thread to read whether the protocol lifetime is
    // still alive.
    if (!isLicensed || !runBlockingCancellable { protocol.lifetime.isAlive }) DisconnectHelper.forceDisconnect()
  }

  /**
   * Serializes the facade through a reflective call and sets the host model's licensingFacadeJson
   * property to the result.
   */
  private fun sendLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
    val seed = 46818323340923L
    val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val jsonArgs = i.d()
    val jsonMethod = i.d(1889933829999774642L, seed)
    val json = try {
      jsonMethod.invoke(facade, *jsonArgs) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  private fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean {
    return runBlockingCancellable { true }
  }

  // Unpacks the string table: two blocks of length-prefixed chunks, each chunk xor-ed with its block's seed.
  private fun decodeStringTable(): Array<String?> {
    // Masks repeat every seven characters through index % 7, so character 7 reuses mask 4.
    val masks = intArrayOf(4, 12, 15, 38, 43, 54, 90)
    val blocks = arrayOf("", "")
    val firstLengths = intArrayOf(47, 11)
    val seeds = intArrayOf(57, 95)
    val table = arrayOfNulls<String>(12)
    var count = 0
    for (blockIndex in blocks.indices) {
      val block = blocks[blockIndex]
      val seed = seeds[blockIndex]
      // Only the first chunk's length comes from firstLengths; each later length is read from the
      // character just after the previous chunk.
      var length = firstLengths[blockIndex]
      // Starting at -1 makes the first increment land on 0; later increments step past the length
      // character, so a 3-character chunk at 0..2 puts its length at 3 and the next chunk at 4.
      var pos = -1
      while (true) {
        pos++
        val chars = block.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (seed xor masks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        // count runs across both blocks, so the total number of chunks must not exceed the table's
        // 12 slots.
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= block.length) break
        length = block[pos].code
      }
    }
    return table
  }

  // Decrypts and caches one entry of the string table.
  private fun decryptString(id: Int, mask: Int, salt: Int): String {
    // Masking with 0xffff keeps the slot non-negative even for negative ids, but it must still
    // fall within the 12 cached entries.
    val slot = (id xor salt xor 0x1d28) and 0xffff
    if (DECRYPTED_STRINGS[slot] == null) {
      val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
      // The first character's low byte indexes KEY_TABLE, giving a shift subtracted from both
      // starting keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = mask xor salt
      // The even key starts from the low byte of mask xor salt and the odd key from the next byte,
      // each wrapped into 0..255, so a byte of 10 with shift 30 gives 236.
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor even).toChar()
          // The key is rotated right by 3 within 8 bits and xor-ed with the decoded character, so
          // a key of 1 rotates to 32 before the xor.
          even = (((even ushr 3) or (even shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // Later calls mapping to this slot return the cached string whatever mask and salt they
      // pass.
      DECRYPTED_STRINGS[slot] = String(chars).intern()
    }
    return DECRYPTED_STRINGS[slot]!!
  }
}
