package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.openapi.components.service

/** The backend's side of the language split check: the modules of a backend plug-in and where their extensions run. */
interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}
