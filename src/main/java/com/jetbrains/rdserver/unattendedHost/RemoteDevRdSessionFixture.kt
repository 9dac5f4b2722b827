package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI

/** Keeps the UI choice made for this remote-development session so the session starts with it. */
internal object RemoteDevRdSessionFixture {
  @Volatile var sessionNewUi: Boolean? = null
    private set

  fun registerForSession() {
    sessionNewUi = ExperimentalUI.isNewUI()
  }
}
