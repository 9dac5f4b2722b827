/*
 * Starts a one-time Code With Me setup when a project opens: it reads a port, a host and a
 * port-file path from environment variables and registers a project service for the port. When a
 * port file is given, it clears the old file, waits for the lobby configuration and the service's
 * startup result, and writes the resulting URL into that file. Every log text, variable name and
 * error text comes from `decryptString`, which reads string tables that the companion's `init`
 * block builds. The companion state is shared by all instances, so only the first project that
 * passes the availability check runs the setup.
 */
package com.intellij.cwm.lobby

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.licensing.ProjectServiceRegistry
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import kotlin.io.path.absolute
import kotlin.io.path.writeText
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class CodeWithMeStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // The Long is cut to its low 32 bits, and that value is the `key` argument of every
    // `decryptString` call in this method.
    val stringKey = 55065202272145L.toInt()
    try {
      // The availability check comes before the flag is set, so an unavailable call leaves
      // `initialized` false and a later project can still try.
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // `getAndSet` lets only the first caller through, in every project, because the flag lives
      // in the companion.
      if (initialized.getAndSet(true)) return

      // Makes rd's logging go through `IdeaRdLoggerFactor` by pushing it as the current
      // `ILoggerFactory` in `Statics`.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)

      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      // A value that is not a number becomes null through `toIntOrNull` and is treated as no port.
      val rdPort = System.getenv(decryptString(573431250 - 12526, 573431250 + 5336, stringKey))?.toIntOrNull()
      val host = System.getenv(decryptString(573431250 - 12525, 573431250 + 4371, stringKey))
      val rdPortFilePath = System.getenv(decryptString(573431250 - 12524, -573431250 - -20559, stringKey))?.let { Path.of(it).absolute() }
      // The port and the port file must not both be given
      if (rdPort != null && rdPortFilePath != null) {
        // `error` throws `IllegalStateException`, which the catch at the end of the method logs.
        error(decryptString(573431250 - 12523, -573431250 - 835, stringKey))
      }
      if (rdPort != null) {
        LOG.info(
          decryptString(573431250 - 12530, -573431250 - 5778, stringKey) + rdPort
          + decryptString(573431250 - 12529, 573431250 - 16129, stringKey) + host
        )

        // A null host falls back to a fixed name from the string table.
        ProjectServiceRegistry.getInstance(project).registerService(host ?: decryptString(573431250 - 12528, -573431250 - -23418, stringKey), rdPort)
      }

      // Without a port file the method stops here, so the settings and lobby steps run only when a
      // file path is set.
      if (rdPortFilePath == null) return
      LOG.info(decryptString(573431250 - 12527, -573431250 - 2480, stringKey) + rdPortFilePath)
      if (Files.exists(rdPortFilePath)) {
        LOG.info(rdPortFilePath.toString() + decryptString(573431250 - 12518, -573431250 - -1620, stringKey))
        // The existing file is moved to a new unique name in the same directory and then deleted,
        // so the path is free before the later write.
        val randomName = Files.createTempFile(
          rdPortFilePath.parent,
          "",
          decryptString(573431250 - 12517, -573431250 - 4214, stringKey)
        )
        val renamedRdPortPath = randomName.absolute()
        Files.move(rdPortFilePath, renamedRdPortPath)
        LOG.info(
          decryptString(573431250 - 12522, -573431250 - -9869, stringKey) + rdPortFilePath
          + decryptString(573431250 - 12521, 573431250 - 2235, stringKey) + renamedRdPortPath
        )
        Files.delete(renamedRdPortPath)
        LOG.info(decryptString(573431250 - 12520, 573431250 - 9250, stringKey) + renamedRdPortPath)
      }

      val application = ApplicationManager.getApplication()

      val settingsClass = CodeWithMeSystemSettings::class.java
      // A null service ends the method with an exception that names the class, its class loader
      // and the current client id.
      val settings: CodeWithMeSystemSettings = application.getService(settingsClass)
        ?: throw RuntimeException(
          decryptString(573431250 - 12519, 573431250 - 17337, stringKey) + settingsClass.name
          + decryptString(573431250 - 12510, 573431250 + 3775, stringKey) + settingsClass.classLoader
          + decryptString(573431250 - 12509, -573431250 - 2156, stringKey) + ClientId.currentOrNull + ')'
        )
      // `first` suspends until the flow emits a configuration that is not `Loading`, and only the
      // `Public` case goes on.
      when (val config = settings.currentConfig.first { it !is LobbyServerConfiguration.Loading }) {
        LobbyServerConfiguration.Disabled -> error(decryptString(573431250 - 12508, -573431250 - 3157, stringKey))
        is LobbyServerConfiguration.Enterprise -> error(decryptString(573431250 - 12507, 573431250 - 8629, stringKey))
        LobbyServerConfiguration.Loading -> error(decryptString(573431250 - 12501, 573431250 - 21673, stringKey))
        is LobbyServerConfiguration.Public -> {
          val lobbyUrl = config.url
          if (lobbyUrl.isEditable && lobbyUrl.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            // An editable default lobby URL is replaced before the server URL is requested
            LOG.error(decryptString(573431250 - 12514, 573431250 - 12854, stringKey))
            // The service is looked up again with the same failure message, and only its stored
            // lobby URL is changed. `lobbyUrl` keeps the old value, so the log below prints the
            // original server URL.
            val lobbySettings: CodeWithMeSystemSettings = application.getService(settingsClass)
              ?: throw RuntimeException(
                decryptString(573431250 - 12513, 573431250 + 4410, stringKey) + settingsClass.name
                + decryptString(573431250 - 12512, 573431250 - 20473, stringKey) + settingsClass.classLoader
                + decryptString(573431250 - 12511, -573431250 - -2715, stringKey) + ClientId.currentOrNull + ')'
              )
            lobbySettings.setLobbyUrlToPropertiesComponent(URL(decryptString(573431250 - 12502, -573431250 - 4652, stringKey)))
          }
          LOG.info(decryptString(573431250 - 12500, -573431250 - 2519, stringKey) + lobbyUrl.serverURL)
          // Blocks for at most one minute. On timeout, `get` throws `TimeoutException`, which the
          // catch below logs.
          val rdUrl = ProjectServiceRegistry.getInstance(project).startupResult().toCompletableFuture().get(1, TimeUnit.MINUTES)
          LOG.info(
            decryptString(573431250 - 12499, -573431250 - -6794, stringKey) + rdUrl
            + decryptString(573431250 - 12506, -573431250 - -16225, stringKey) + rdPortFilePath
          )
          // `writeText` creates the file, or overwrites it, with the URL text.
          rdPortFilePath.writeText(rdUrl.toString())
          LOG.info(
            decryptString(573431250 - 12504, -573431250 - -5778, stringKey) + rdUrl
            + decryptString(573431250 - 12503, 573431250 - 1878, stringKey) + rdPortFilePath
          )
        }
      }
    }
    catch (e: Throwable) {
      // Each failure above, including every `error` call, ends here as a logged error.
      Logger.getInstance(javaClass).error(decryptString(573431250 - 12558, 573431250 - 17766, stringKey) + e.message, e)
    }
  }

  companion object {
    /**
     * There are seven masks, picked by character position modulo 7.
     */
    private val CHUNK_MASKS = intArrayOf(95, 116, 7, 66, 4, 101, 88)

    /**
     * There are 256 shifts, picked by the low byte of an entry's first character.
     */
    private val KEY_SHIFTS = intArrayOf(
      159, 103, 50, 82, 114, 62, 65, 21, 55, 70, 196, 189, 146, 191, 211, 144,
      7, 201, 39, 36, 14, 83, 13, 179, 166, 200, 60, 46, 17, 177, 1, 187,
      122, 11, 181, 76, 66, 22, 194, 141, 71, 120, 213, 160, 246, 84, 96, 140,
      137, 73, 27, 152, 53, 38, 57, 228, 236, 18, 95, 229, 230, 12, 111, 119,
      10, 67, 161, 30, 26, 29, 185, 32, 106, 208, 101, 227, 133, 63, 4, 217,
      99, 210, 91, 209, 93, 243, 121, 188, 171, 178, 80, 15, 203, 247, 24, 33,
      105, 128, 48, 89, 239, 108, 170, 113, 98, 197, 249, 162, 235, 9, 56, 107,
      174, 251, 124, 139, 81, 198, 37, 145, 68, 109, 182, 195, 245, 220, 85, 118,
      176, 86, 244, 97, 23, 25, 192, 94, 173, 138, 143, 58, 172, 238, 34, 116,
      252, 45, 153, 225, 131, 69, 232, 186, 150, 5, 110, 167, 219, 254, 92, 78,
      233, 88, 237, 54, 226, 59, 222, 151, 184, 41, 149, 250, 202, 115, 190, 224,
      255, 0, 87, 44, 205, 134, 19, 35, 90, 102, 155, 193, 199, 49, 31, 204,
      218, 112, 125, 165, 156, 183, 157, 135, 158, 163, 100, 168, 117, 42, 215, 231,
      253, 164, 47, 147, 241, 212, 104, 123, 16, 3, 52, 28, 223, 126, 74, 43,
      154, 180, 142, 234, 51, 169, 77, 75, 207, 127, 6, 242, 206, 214, 79, 2,
      61, 248, 64, 72, 216, 8, 136, 148, 40, 132, 129, 130, 240, 175, 20, 221
    )

    /**
     * Holds the unmasked table entries, which `decryptString` decodes by index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Caches decoded strings in the same 38 slots.
     */
    private val decryptedStrings: Array<String?>

    // Splits the packed blobs into length-prefixed chunks and unmasks each chunk
    init {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length is fixed here. Each later length is read from the character just
      // before that chunk.
      var chunkLength = 43
      var xorKey = 28
      var firstBlob = true
      // `pos` starts at -1 so that `pos++` skips a length character. For example, the first chunk
      // is read from 0 to 42, `pos` becomes 43, `blob[43]` gives the next length L, and that chunk
      // is read from 44.
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        var k = 0
        do {
          // Position 9, for example, uses `CHUNK_MASKS[2]`, which is 7, so with `xorKey` 28 each
          // character is XORed with 27.
          chars[k] = (chars[k].code xor (xorKey xor CHUNK_MASKS[k % 7])).toChar()
          k++
        } while (k < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < blobLength) {
          chunkLength = blob[pos].code
          continue
        }
        // After the second blob is used up the loop stops. After the first, it starts the second
        // blob with its own first length and XOR key.
        if (!firstBlob) break
        firstBlob = false
        blob = ""
        blobLength = blob.length
        chunkLength = 28
        xorKey = 124
        pos = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(38)
    }

    /**
     * These initializers must follow the `init` block, because the companion runs them in source
     * order and `decryptString` reads `encryptedStrings`.
     */
    @JvmField
    val lobbyUrlKey: String = decryptString(-2082261919, -2082246363, 35512871862071L.toInt())
    @JvmField
    val hostKey: String = decryptString(-2082261914, -2082245991, 35512871862071L.toInt())
    private val rdPortKey: String = decryptString(-2082261913, 2082249135, 35512871862071L.toInt())

    private val LOG: Logger = Logger.getInstance(CodeWithMeStartupActivity::class.java)
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    // Decrypts a table entry on first use and caches it by index
    private fun decryptString(indexKey: Int, seed: Int, key: Int): String {
      // Keeps the low 16 bits of the mixed value as the table index, which must be below 38.
      val index = (indexKey xor key xor 0xffff8b75.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both keys are the shift subtracted from one byte of `seed xor key` and wrapped into
        // 0..255. A byte of 10 with a shift of 30 gives -20 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by 3 within eight bits, then XORs it with the decoded
            // character, so each key depends on all earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls with the same index return this cached string without decoding it again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
