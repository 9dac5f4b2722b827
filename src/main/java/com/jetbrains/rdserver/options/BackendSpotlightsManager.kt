/*
 * Each installed page subscribes to the session's search text for its lifetime. Every new text
 * recomputes which labels and buttons anywhere in the page's component tree contain it, ignoring
 * case, and stores that list as a client property. Blank text stores an empty list, and the end of
 * the lifetime removes the property. Matches are listed depth-first, with a parent before its
 * descendants.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

/**
 * Marks, in the pages the client shows, the labels and buttons whose text holds the client's search text: the
 * marked ones are kept in the page component's client property [SPOTLIGHTS_KEY].
 */
internal class BackendSpotlightsManager(
  @Suppress("UNUSED_PARAMETER") project: Project?,
  @Suppress("UNUSED_PARAMETER") groups: List<ConfigurableGroup>,
  private val remoteSession: RemoteSettingsSession,
  @Suppress("UNUSED_PARAMETER") lifetime: Lifetime,
  @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
) {
  fun installSpotlightPainter(component: JComponent, @Suppress("UNUSED_PARAMETER") configurable: Configurable, lifetime: Lifetime) {
    remoteSession.searchText.advise(lifetime) { text ->
      component.putClientProperty(SPOTLIGHTS_KEY, if (text.isBlank()) emptyList<JComponent>() else matches(component, text))
    }
    // Setting null removes the property, so nothing is left marked once the page's lifetime ends.
    lifetime.onTermination { component.putClientProperty(SPOTLIGHTS_KEY, null) }
  }

  private fun matches(container: Container, text: String): List<JComponent> = container.components.flatMap { child ->
    val own = when (child) {
      is JLabel -> child.text
      is AbstractButton -> child.text
      else -> null
    }
    // Example: the text "font" matches a label "Editor Font".
    val self = if (own != null && own.contains(text, ignoreCase = true)) listOf(child as JComponent) else emptyList()
    // The walk recurses into every container, matched ones included; since labels and buttons are
    // containers too, components nested in them are searched as well.
    self + if (child is Container) matches(child, text) else emptyList()
  }

  companion object {
    const val SPOTLIGHTS_KEY = "BackendSpotlightsManager.spotlights"
  }
}
