package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

internal class ShowDialogStarterProcessExternalCommandLine2(private val requestedDialog: String?, private val starter: ShowDialogStarter) {
    suspend operator fun invoke(): CliResult {
        when (requestedDialog) {
            decryptString(1547396809, -1547388905, key) -> {
                starter.invokeAction(decryptString(1547396802, 1547373736, key))
                return CliResult.OK
            }
            decryptString(1547396808, -1547374402, key) -> {
                starter.invokeAction(decryptString(1547396801, 1547388429, key))
                return CliResult.OK
            }
            decryptString(1547396815, 1547378982, key) -> {
                starter.invokeAction(decryptString(1547396800, 1547377190, key))
                return CliResult.OK
            }
            decryptString(1547396810, -1547390404, key) -> {
                val defaultProject = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                val configurable = PluginManagerConfigurable()
                try {
                    ShowSettingsUtil.getInstance().editConfigurable(defaultProject, configurable)
                } finally {
                    configurable.disposeUIResources()
                }
                return CliResult.OK
            }
            decryptString(1547396811, 1547389675, key) -> {
                val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                val dialog: ShowSettingsUtil = ShowSettingsUtil.getInstance()
                val settingsDialog = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
                dialog.showSettingsDialog(
                    project, *settingsDialog
                )
                return CliResult.OK
            }
            else -> {
                val message =
                    CodeWithMeUnattendedHostBundle.message(
                        decryptString(1547396807, -1547398182, key),
                        requestedDialog
                            ?: decryptString(1547396806, 1547374245, key)
                    )
                Messages.showErrorDialog(
                    message,
                    CommonBundle.message(decryptString(1547396805, -1547392430, key))
                )
                return CliResult(1, message)
            }
        }
    }

    private companion object {
        private val key: Int = 95351021562336L.toInt()

        private lateinit var encodedStrings: Array<String?>
        private lateinit var decodedStrings: Array<String?>

        // Unpacks the two length-prefixed string tables, each chunk masked with its own seed
        init {
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var packed = ""
            var packedLength = "".length
            var chunkLength = 8
            var seed = 65
            var secondTable = false
            var pos = -1
            while (true) {
                pos++
                val chars = packed.substring(pos, pos + chunkLength).toCharArray()
                var ci = 0
                do {
                    val mask = when (ci % 7) {
                        0 -> 55
                        1 -> 63
                        2 -> 102
                        3 -> 59
                        4 -> 64
                        5 -> 39
                        else -> 97
                    }
                    chars[ci] = (chars[ci].code xor (seed xor mask)).toChar()
                    ci++
                } while (ci < chars.size)
                strings[count++] = String(chars).intern()
                pos += chunkLength
                if (pos < packedLength) {
                    chunkLength = packed[pos].code
                    continue
                }
                if (secondTable) break
                secondTable = true
                packed = ""
                packedLength = "".length
                chunkLength = 2
                seed = 55
                pos = -1
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls<String>(17)
        }

        // Decodes and caches the table entry selected by sci, keyed by ec and k
        private fun decryptString(sci: Int, ec: Int, k: Int): String {
            val stringIndex = (sci xor k xor 0x8F2B) and 0xFFFF
            if (decodedStrings[stringIndex] == null) {
                val es = encodedStrings[stringIndex]!!.toCharArray()
                val dek =
                    when (es[0].toInt() and 0xFF) {
                        0x0 -> 0xE6
                        0x1 -> 0x47
                        0x2 -> 0x87
                        0x3 -> 0x6F
                        0x4 -> 0xDB
                        0x5 -> 0xE
                        0x6 -> 0xEB
                        0x7 -> 0x4
                        0x8 -> 0x35
                        0x9 -> 0xAC
                        0xA -> 0x1A
                        0xB -> 0xD3
                        0xC -> 0x6C
                        0xD -> 0x62
                        0xE -> 0x80
                        0xF -> 0xF3
                        0x10 -> 0xC5
                        0x11 -> 0xFB
                        0x12 -> 0x38
                        0x13 -> 0xCF
                        0x14 -> 0xD5
                        0x15 -> 0x89
                        0x16 -> 0x43
                        0x17 -> 0x37
                        0x18 -> 0xA4
                        0x19 -> 0xAB
                        0x1A -> 0xE4
                        0x1B -> 0xE8
                        0x1C -> 0xF0
                        0x1D -> 0x8F
                        0x1E -> 0x77
                        0x1F -> 0x3B
                        0x20 -> 0x40
                        0x21 -> 0x33
                        0x22 -> 0x23
                        0x23 -> 0xFF
                        0x24 -> 0xD0
                        0x25 -> 0x48
                        0x26 -> 0x5A
                        0x27 -> 0x99
                        0x28 -> 0x8A
                        0x29 -> 0x3C
                        0x2A -> 0xEF
                        0x2B -> 0x7
                        0x2C -> 0x70
                        0x2D -> 0xA2
                        0x2E -> 0x71
                        0x2F -> 0x50
                        0x30 -> 0x4B
                        0x31 -> 0xEE
                        0x32 -> 0xF4
                        0x33 -> 0x28
                        0x34 -> 0xBF
                        0x35 -> 0x3E
                        0x36 -> 0x1E
                        0x37 -> 0x67
                        0x38 -> 0xEC
                        0x39 -> 0xD9
                        0x3A -> 0xF9
                        0x3B -> 0x5F
                        0x3C -> 0x6E
                        0x3D -> 0xFD
                        0x3E -> 0x53
                        0x3F -> 0xEA
                        0x40 -> 0x92
                        0x41 -> 0xB0
                        0x42 -> 0x29
                        0x43 -> 0x65
                        0x44 -> 0x81
                        0x45 -> 0xA7
                        0x46 -> 0xA
                        0x47 -> 0x3F
                        0x48 -> 0xB
                        0x49 -> 0xDD
                        0x4A -> 0x21
                        0x4B -> 0x7C
                        0x4C -> 0x8C
                        0x4D -> 0xB1
                        0x4E -> 0x6D
                        0x4F -> 0x6A
                        0x50 -> 0x18
                        0x51 -> 0x4D
                        0x52 -> 0xB6
                        0x53 -> 0xE0
                        0x54 -> 0x84
                        0x55 -> 0xC7
                        0x56 -> 0xB3
                        0x57 -> 0x8B
                        0x58 -> 0x74
                        0x59 -> 0x94
                        0x5A -> 0x5B
                        0x5B -> 0x9
                        0x5C -> 0xB9
                        0x5D -> 0xE3
                        0x5E -> 0x86
                        0x5F -> 0x0
                        0x60 -> 0xB7
                        0x61 -> 0xE7
                        0x62 -> 0x19
                        0x63 -> 0xAF
                        0x64 -> 0x93
                        0x65 -> 0xD8
                        0x66 -> 0xA0
                        0x67 -> 0x8E
                        0x68 -> 0x22
                        0x69 -> 0x69
                        0x6A -> 0x9D
                        0x6B -> 0x31
                        0x6C -> 0x6B
                        0x6D -> 0xE9
                        0x6E -> 0x54
                        0x6F -> 0x26
                        0x70 -> 0x8D
                        0x71 -> 0x7E
                        0x72 -> 0x79
                        0x73 -> 0x4C
                        0x74 -> 0x11
                        0x75 -> 0x32
                        0x76 -> 0xFA
                        0x77 -> 0xD1
                        0x78 -> 0x8
                        0x79 -> 0x52
                        0x7A -> 0xCD
                        0x7B -> 0xA8
                        0x7C -> 0x2A
                        0x7D -> 0x9C
                        0x7E -> 0x78
                        0x7F -> 0x9B
                        0x80 -> 0x17
                        0x81 -> 0xF8
                        0x82 -> 0x5
                        0x83 -> 0x64
                        0x84 -> 0x14
                        0x85 -> 0xA9
                        0x86 -> 0x1D
                        0x87 -> 0x63
                        0x88 -> 0xCC
                        0x89 -> 0x7A
                        0x8A -> 0xFE
                        0x8B -> 0x72
                        0x8C -> 0xED
                        0x8D -> 0x90
                        0x8E -> 0x6
                        0x8F -> 0x36
                        0x90 -> 0x5D
                        0x91 -> 0xBC
                        0x92 -> 0x5C
                        0x93 -> 0x20
                        0x94 -> 0xE2
                        0x95 -> 0xE1
                        0x96 -> 0x1B
                        0x97 -> 0xD2
                        0x98 -> 0x10
                        0x99 -> 0x4A
                        0x9A -> 0x56
                        0x9B -> 0xAA
                        0x9C -> 0xF2
                        0x9D -> 0x96
                        0x9E -> 0x61
                        0x9F -> 0x2E
                        0xA0 -> 0xF1
                        0xA1 -> 0x3D
                        0xA2 -> 0x25
                        0xA3 -> 0xC4
                        0xA4 -> 0x57
                        0xA5 -> 0xF7
                        0xA6 -> 0xC8
                        0xA7 -> 0x59
                        0xA8 -> 0x76
                        0xA9 -> 0x7B
                        0xAA -> 0x39
                        0xAB -> 0x3
                        0xAC -> 0x82
                        0xAD -> 0xDC
                        0xAE -> 0x9E
                        0xAF -> 0xA6
                        0xB0 -> 0xBD
                        0xB1 -> 0xD7
                        0xB2 -> 0x15
                        0xB3 -> 0xC0
                        0xB4 -> 0xF5
                        0xB5 -> 0x24
                        0xB6 -> 0x68
                        0xB7 -> 0x30
                        0xB8 -> 0x5E
                        0xB9 -> 0x42
                        0xBA -> 0x2B
                        0xBB -> 0x7F
                        0xBC -> 0xBA
                        0xBD -> 0x16
                        0xBE -> 0x44
                        0xBF -> 0x85
                        0xC0 -> 0xB4
                        0xC1 -> 0xF6
                        0xC2 -> 0x1C
                        0xC3 -> 0xA3
                        0xC4 -> 0x1F
                        0xC5 -> 0xAD
                        0xC6 -> 0x83
                        0xC7 -> 0x45
                        0xC8 -> 0xB5
                        0xC9 -> 0x2
                        0xCA -> 0x3A
                        0xCB -> 0x34
                        0xCC -> 0xD
                        0xCD -> 0xC2
                        0xCE -> 0x55
                        0xCF -> 0xB2
                        0xD0 -> 0x95
                        0xD1 -> 0xC6
                        0xD2 -> 0x12
                        0xD3 -> 0x2F
                        0xD4 -> 0xDE
                        0xD5 -> 0x49
                        0xD6 -> 0xDF
                        0xD7 -> 0x58
                        0xD8 -> 0x2D
                        0xD9 -> 0x4F
                        0xDA -> 0x98
                        0xDB -> 0x73
                        0xDC -> 0xC9
                        0xDD -> 0xBB
                        0xDE -> 0x91
                        0xDF -> 0x75
                        0xE0 -> 0x9A
                        0xE1 -> 0x2C
                        0xE2 -> 0x60
                        0xE3 -> 0xB8
                        0xE4 -> 0xA1
                        0xE5 -> 0xD4
                        0xE6 -> 0xBE
                        0xE7 -> 0xC1
                        0xE8 -> 0xD6
                        0xE9 -> 0x7D
                        0xEA -> 0x41
                        0xEB -> 0xC3
                        0xEC -> 0xA5
                        0xED -> 0xE5
                        0xEE -> 0xCB
                        0xEF -> 0x66
                        0xF0 -> 0x9F
                        0xF1 -> 0x4E
                        0xF2 -> 0xCA
                        0xF3 -> 0xFC
                        0xF4 -> 0x51
                        0xF5 -> 0xDA
                        0xF6 -> 0x13
                        0xF7 -> 0x88
                        0xF8 -> 0xAE
                        0xF9 -> 0x27
                        0xFA -> 0x97
                        0xFB -> 0xF
                        0xFC -> 0x46
                        0xFD -> 0xC
                        0xFE -> 0xCE
                        else -> 0x1
                    }
                val ed = k xor ec
                var xt = (ed and 0xFF) - dek
                if (xt < 0) xt += 0x100
                var loc1 = ((ed and 0xFFFF) shr 8) - dek
                if (loc1 < 0) loc1 += 0x100
                for (xi in es.indices) {
                    if (xi % 2 == 0) {
                        es[xi] = (es[xi].code xor xt).toChar()
                        xt = (xt ushr 3) or (xt shl 5)
                        xt = (xt xor es[xi].code) and 0xFF
                    } else {
                        es[xi] = (es[xi].code xor loc1).toChar()
                        loc1 = (loc1 ushr 3) or (loc1 shl 5)
                        loc1 = (loc1 xor es[xi].code) and 0xFF
                    }
                }
                decodedStrings[stringIndex] = String(es).intern()
            }
            return decodedStrings[stringIndex]!!
        }
    }
}
