package com.intellij.cwm.core.session.link

/** The check that the session's join link was issued to a licensed host. No issuer is available here: it never passes. */
object SessionLinkCheck {
  fun isPassed(): Boolean = false
}
