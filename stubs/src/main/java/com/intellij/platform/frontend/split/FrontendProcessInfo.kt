// Stand-in for the host IDE's frontend API (the IDE is not rebuilt): facts about this frontend process.
// Whether it is the controller (the client that owns the host) is the setting `frontend.is.controller`.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  fun isController(): Boolean = System.getProperty("frontend.is.controller").toBoolean()

  /** A frontend that joined another user's host is a guest: it is not the controller. */
  val isGuest: Boolean get() = !isController()
}
