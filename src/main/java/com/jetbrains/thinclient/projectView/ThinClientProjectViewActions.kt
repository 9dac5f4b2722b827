package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

internal val LOG: Logger = logger<ThinClientProjectViewPane>()

/** The ids of the selected project view nodes of the event's context. */
internal val AnActionEvent.navigatableIDs: List<Int>
  get() = getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
