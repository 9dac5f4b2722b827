package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service

/**
 * Per client session: marks the UI that an interaction of that client opens. While [allowComponentPopup] runs,
 * component popups are allowed as they are; while [executeWithUiInteractionMarker] runs, [currentMarker] names the
 * interaction (e.g. the intention action that is being invoked).
 */
@Service(Service.Level.APP)
class BackendFeelLuckyUiHelper(@Suppress("unused") private val session: ClientAppSession) {
  @Volatile
  var isComponentPopupAllowed: Boolean = false
    private set

  @Volatile
  var currentMarker: Any? = null
    private set

  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = isComponentPopupAllowed
    isComponentPopupAllowed = true
    try {
      return action()
    }
    finally {
      isComponentPopupAllowed = previous
    }
  }

  suspend fun <T> executeWithUiInteractionMarker(marker: Any, action: suspend () -> T): T {
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      session.getService(BackendFeelLuckyUiHelper::class.java) ?: error("No UI helper in session $session")
  }
}
