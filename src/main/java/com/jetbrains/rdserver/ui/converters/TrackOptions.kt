package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a conversion for the client of [session] follows its component: [componentChangeTrack] sends changes of the
 * component to the client, [modelChangeTrack] puts the client's changes into the component (between
 * [beforeModelChange] and [afterModelChange], into the component that [modelChangeComponentProvider] gives, if any).
 */
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = componentChangeTrack,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
)
