package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.BePopupUiModel

/** Per client session: the model of the popups the client shows; popups end when the session is disposed. */
@Service(Service.Level.APP)
class BackendPopupModelHost(@Suppress("unused") private val session: ClientAppSession) : Disposable {
  val uiModel: BePopupUiModel = BePopupUiModel()

  override fun dispose() {}

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendPopupModelHost =
      session.getService(BackendPopupModelHost::class.java) ?: error("No popup model in session $session")
  }
}
