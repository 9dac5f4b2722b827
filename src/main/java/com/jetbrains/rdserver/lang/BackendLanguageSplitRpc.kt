package com.jetbrains.rdserver.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import kotlinx.coroutines.future.await

/** Answers the frontend's language split check with the modules of a plug-in enabled on the backend. */
class BackendLanguageSplitRpc : RdLanguageSplitRpc {
  override suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val descriptor = PluginManagerCore.getEnabledPluginRawList().await().firstOrNull { it.getPluginId().idString == backendPluginId }
                     ?: error("Plugin $backendPluginId is not enabled on the backend")
    return RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE).collectModulesInfo(descriptor)
  }
}
