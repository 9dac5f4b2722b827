package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

/** Protocol model of the settings sessions of one client, by project. */
class RemoteSettingsModel {
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

fun IProtocol.getRemoteSettingsModel(): RemoteSettingsModel = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
