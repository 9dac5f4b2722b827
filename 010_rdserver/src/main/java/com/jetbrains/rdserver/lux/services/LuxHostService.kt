package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/**
 * The host side of the remote UI: the components it shows to clients.
 */
@Service(Service.Level.APP)
class LuxHostService {
  /** Set when the host started without a project: the welcome frame waits until a client asks for it. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
