package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/** The connection of the client of [session] over which windows drawn by the host are shown, while [lifetime] lasts. */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession) {
  /** A graphics adapter that draws [adapter]'s window into [model] for this client until [bindingLifetime] ends. */
  fun bindAdapter(bindingLifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter, model).also { graphicsAdapter -> bindingLifetime.onTermination { graphicsAdapter.dispose() } }

  override fun toString(): String = "LuxHostConnection(${session.clientId})"
}
