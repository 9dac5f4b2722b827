package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/**
 * A frame of the client's browser as the server's handlers see it.
 */
internal class BackendCefFrame(private val model: RdCefFrame) : CefFrame {
  override fun getIdentifier(): String = model.identifier
  override fun getName(): String? = model.name
  override fun getURL(): String? = model.url
}

internal fun fromModel(frame: RdCefFrame): CefFrame = BackendCefFrame(frame)
