package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

/**
 * Sorts the extensions a language plug-in registers by the side of a split IDE (frontend, backend or both) where
 * they may run, as seen from the side of [moduleType], and lists the mandatory extensions the plug-in lacks.
 */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  fun collectModulesInfo(pluginDescriptor: IdeaPluginDescriptor): ModulesInfo {
    val registered = pluginDescriptor.getExtensions()
    val extensions = registered.map { (epName, implementations) ->
      val whereItRuns = whereItRuns(epName)
      ExtensionInfo(epName, whereItRuns, moduleType in whereItRuns.allowedTypes, Severity.WARNING, implementations)
    }
    val missingMandatoryExtensions = MANDATORY_EXTENSIONS
      .filter { (epName, _) -> epName !in registered }
      .map { (epName, whereItRuns) ->
        ExtensionInfo(epName, whereItRuns, moduleType in whereItRuns.allowedTypes, Severity.ERROR, emptyList())
      }
    val module = ModuleInfo(pluginDescriptor.getPluginId().idString, moduleType, extensions)
    return ModulesInfo(listOf(module), missingMandatoryExtensions)
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON))
    }

    enum class Severity { ERROR, WARNING }

    data class ExtensionInfo(val epName: String,
                             val whereItRuns: WhereItRuns,
                             val isAllowed: Boolean,
                             val severity: Severity,
                             val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)

    // Extensions every language needs, with the side where each runs
    private val MANDATORY_EXTENSIONS = mapOf(
      "com.intellij.fileType" to WhereItRuns.COMMON,
      "com.intellij.lang.parserDefinition" to WhereItRuns.COMMON,
      "com.intellij.lang.syntaxHighlighterFactory" to WhereItRuns.FRONTEND
    )

    // Extensions not listed run where the language's code model lives: on the backend
    private fun whereItRuns(epName: String): WhereItRuns = MANDATORY_EXTENSIONS[epName] ?: WhereItRuns.BACKEND
  }
}
