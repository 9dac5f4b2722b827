// Stand-in for the remoting library's UI DSL (not served by a registry): links of the UI model.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

/** A link that opens [url]. */
fun link(text: String, @Suppress("UNUSED_PARAMETER") lifetime: Lifetime, url: String): BeLink = BeLink(text, url)

/** A link that runs [action] when clicked. */
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text).apply { clicked.advise(lifetime) { action() } }
