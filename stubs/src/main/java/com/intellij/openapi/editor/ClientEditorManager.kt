// Stand-in for the host IDE's API (the IDE is not rebuilt): which client an editor belongs to.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

class ClientEditorManager {
  companion object {
    private val CLIENT_ID = Key.create<ClientId>("editor.client.id")

    /** The client the editor was opened for, or null for an editor of the host. */
    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID)
  }
}
