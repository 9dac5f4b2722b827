package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells the host, which paints for this client, the metrics of the client's fonts. */
interface ThinClientFontMetricsReporterBase {
  /** Publishes the text rendering of this client in [session] and keeps it current while [lifetime] lives. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text the host painted does not fit the font of [g]: sends that font's metrics. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
