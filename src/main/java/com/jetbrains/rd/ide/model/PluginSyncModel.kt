package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** Protocol model of the plug-in synchronization: the frontend asks the backend to restart (forced or not). */
class PluginSyncModel {
  val restartBackend = Signal<Boolean>()
}

val IProtocol.pluginSyncModel: PluginSyncModel
  get() = getOrCreateExtension(PluginSyncModel::class) { PluginSyncModel() }
