/*
 * Merges a plugin's module layout from two sides: the backend's, fetched over RPC, and the
 * frontend's, collected locally. It marks each module as common, backend-only or frontend-only and
 * recomputes one flag on every extension from that merged type. It then keeps only the missing
 * mandatory extensions that matter after the merge. Error text comes from a small message table
 * that the object's initializer unpacks and that decode later expands and caches by slot.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Filled once by init and read only by decode, which uses the same slot index for both arrays.
   */
  private val packedStrings: Array<String?>
  /**
   * Cache of expanded messages; a slot stays null until decode first asks for it.
   */
  private val decodedStrings: Array<String?>

  // Substitution table selecting the initial stream keys from the first character of an encoded message
  private val keyTable = intArrayOf(
    8, 76, 73, 92, 44, 193, 164, 223, 213, 42,
    63, 18, 209, 98, 62, 220, 4, 87, 47, 94,
    187, 130, 100, 196, 200, 61, 151, 192, 52, 9,
    5, 236, 165, 60, 111, 12, 199, 228, 158, 137,
    133, 247, 81, 176, 146, 28, 191, 88, 117, 107,
    217, 189, 203, 251, 99, 68, 45, 159, 119, 32,
    15, 177, 180, 254, 127, 194, 245, 205, 235, 197,
    121, 23, 169, 78, 115, 97, 156, 255, 172, 27,
    155, 173, 123, 188, 168, 152, 1, 128, 160, 19,
    6, 13, 232, 125, 39, 139, 129, 104, 150, 225,
    154, 175, 148, 226, 37, 211, 120, 179, 234, 80,
    249, 108, 102, 244, 243, 163, 36, 237, 79, 114,
    253, 241, 248, 14, 33, 215, 35, 153, 198, 30,
    0, 182, 202, 86, 91, 218, 166, 67, 26, 85,
    201, 118, 84, 58, 178, 143, 66, 224, 174, 204,
    134, 53, 20, 106, 40, 142, 34, 83, 105, 219,
    167, 246, 17, 138, 195, 222, 157, 242, 227, 210,
    90, 230, 216, 74, 72, 145, 170, 3, 101, 55,
    240, 131, 64, 113, 57, 206, 126, 185, 70, 147,
    75, 46, 59, 186, 96, 162, 161, 41, 212, 250,
    10, 89, 140, 116, 49, 239, 31, 93, 82, 77,
    48, 214, 144, 135, 69, 221, 50, 229, 21, 136,
    149, 208, 71, 183, 54, 110, 233, 56, 2, 109,
    38, 132, 124, 95, 103, 11, 29, 181, 65, 122,
    112, 252, 141, 43, 24, 184, 7, 16, 25, 22,
    171, 207, 238, 51, 231, 190
  )

  // Unpacks the encoded message table once when the object is loaded
  init {
    // Holds three entries; count is the next free slot as chunks are unpacked.
    val unpacked = arrayOfNulls<String>(3)
    var count = 0
    val packed = ""
    val packedLength = packed.length
    // Only the first chunk has a fixed length; each later length comes from the character just
    // before that chunk.
    var chunkLength = 8
    // Starting at -1 lets the first increment land on 0; on later passes the same increment steps
    // over the length character.
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask cycles with period 7, and each character is XORed with 120 xor mask; for
        // example, index 0 uses 120 xor 27 = 99, and index 7 wraps back to that value.
        val mask = when (index % 7) {
          0 -> 27
          1 -> 88
          2 -> 42
          3 -> 95
          4 -> 28
          5 -> 117
          else -> 39
        }
        chars[index] = (chars[index].code xor (120 xor mask)).toChar()
        index++
      } while (index < chars.size)
      unpacked[count++] = String(chars).intern()
      offset += chunkLength
      // The loop ends once the offset reaches the end; otherwise the character at the offset sets
      // the next chunk's length.
      if (offset >= packedLength) {
        break
      }
      chunkLength = packed[offset].code
    }
    packedStrings = unpacked
    decodedStrings = arrayOfNulls(3)
  }

  /**
   * Suspends because the backend data arrives through an RPC call; the frontend side is collected
   * synchronously with type FE.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // Only the low 32 bits reach decode, through toInt.
    val stringKey = 55974338047227L
    val backendModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)

    val frontendModulesInfo: RdLanguageSplitHelper.Companion.ModulesInfo =
      RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val resultModules = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()

    // associateBy keeps the last module for a repeated name, so duplicates within one side
    // collapse to a single entry.
    val backendModulesMap = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModulesMap = frontendModulesInfo.modules.associateBy { it.moduleName }

    //we take all the modules from the frontend and the backend
    for (moduleName in (backendModulesMap.keys + frontendModulesMap.keys)) {
      // The name comes from the union of both key sets, so one of the first three branches always
      // matches and the error branch cannot be reached. A name found in both maps becomes COMMON.
      val moduleType = when {
        moduleName in backendModulesMap && moduleName in frontendModulesMap -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in backendModulesMap -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in frontendModulesMap -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> error(decode(-1970720570, 1970706019, stringKey.toInt()) + moduleName +
                      decode(-1970720569, 1970708007, stringKey.toInt()))
      }

      // When both sides have the module, the backend record supplies its name and extension list;
      // the !! holds because the name came from one of the two maps.
      val existingModuleInfo = backendModulesMap[moduleName] ?: frontendModulesMap[moduleName]!!

      // The third argument is recomputed against the merged type rather than the side-specific
      // one. For example, a module found on both sides is checked for COMMON in allowedTypes.
      val extensionsInfo = existingModuleInfo.extensions.map { extInfo ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(extInfo.epName,
                                   extInfo.whereItRuns,
                                   moduleType in extInfo.whereItRuns.allowedTypes,
                                   extInfo.severity,
                                   extInfo.implementationList)
      }


      resultModules.add(RdLanguageSplitHelper.Companion.ModuleInfo(existingModuleInfo.moduleName,
                                                    moduleType,
                                                    extensionsInfo))
    }

    val commonMissingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()

    // Keyed by extension point name, with the last entry winning for duplicates on the same side.
    val backendModulesMissingMandatoryExt = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendModulesMissingMandatoryExt = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }

    //Non-common extensions are always reported; common ones only when they are missing on both sides.
    for (extPointName in backendModulesMissingMandatoryExt.keys + frontendModulesMissingMandatoryExt.keys) {
      // The backend entry is preferred, so its whereItRuns value decides which branch below
      // applies.
      val extInfo = backendModulesMissingMandatoryExt[extPointName] ?: frontendModulesMissingMandatoryExt[extPointName]!!
      if (extInfo.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
        commonMissingMandatoryExtensions.add(extInfo)
      }
      else if (extPointName in backendModulesMissingMandatoryExt && extPointName in frontendModulesMissingMandatoryExt) {
        commonMissingMandatoryExtensions.add(extInfo)
      }
    }

    val modulesInfo = RdLanguageSplitHelper.Companion.ModulesInfo(resultModules, commonMissingMandatoryExtensions)
    return modulesInfo
  }

  // Decodes a message of the table on first use and caches it
  private fun decode(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result indexes both three-entry tables.
    val slot = (id xor key xor 0x1c3d) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = packedStrings[slot]!!.toCharArray()
      // The low byte of the first stored character picks the shift from keyTable.
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The two keys come from the low byte and the second byte of seed xor key, each minus the
      // shift and wrapped into 0..255; for example, 10 - 20 becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character its key is rotated right by
      // 3 within 8 bits and XORed with the expanded character, so each output depends on the
      // earlier ones of the same parity and the order cannot change.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Caching means later calls with the same slot skip the expansion.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
