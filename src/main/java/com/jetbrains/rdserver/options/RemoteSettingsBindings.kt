package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.TopComponentController
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Offers the client its first settings session. */
internal fun bindSettingsUi(host: BackendRemoteSettingsHost) {
  host.requestRefresh()
}

/** A listener that offers the client a new settings session when plug-ins, and with them settings pages, come or go. */
internal fun bindDynamicPluginListener(host: BackendRemoteSettingsHost): DynamicPluginListener = object : DynamicPluginListener {
  override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) = host.requestRefresh()
  override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) = host.requestRefresh()
}

/** The settings the pages of this session see, over [groups]. */
internal fun RemoteSettingsSession.createMySettings(@Suppress("UNUSED_PARAMETER") host: BackendRemoteSettingsHost,
                                                    @Suppress("UNUSED_PARAMETER") probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
                                                    groups: List<ConfigurableGroup>): Settings = object : Settings(groups) {}

/** The controller of a page's top component, for the client's [model]. */
internal fun createTopComponentController(@Suppress("UNUSED_PARAMETER") model: TopComponentControllerModel,
                                          @Suppress("UNUSED_PARAMETER") lifetime: Lifetime,
                                          @Suppress("UNUSED_PARAMETER") host: BackendRemoteSettingsHost): TopComponentController =
  object : TopComponentController {}

/** This page as a page with a top component, if it is one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
