package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/**
 * The control the client of [session] shows for [component], kept in step with it both ways for [lifetime]. A
 * component without a parent is put into [dataContextPanel], so that it gets its data from there.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent,
                                  dataContextPanel: JComponent? = null): BeControl {
  if (dataContextPanel != null && component.parent == null) {
    dataContextPanel.add(component)
  }
  return component.toBeModel(TrackOptions(session), lifetime)
}
