// Stand-in for the host IDE's API (the IDE is not rebuilt): told when the user changes the UI language or region.
package com.intellij.l10n

import com.intellij.util.messages.Topic

interface LocalizationListener {
  fun localeChanged() {}
  fun regionChanged() {}

  companion object {
    @JvmField val TOPIC: Topic<LocalizationListener> = Topic("locale and region changes", LocalizationListener::class.java)
  }
}
