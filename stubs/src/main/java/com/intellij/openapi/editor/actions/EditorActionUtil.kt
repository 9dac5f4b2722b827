// Stand-in for the host IDE's API (the IDE is not rebuilt): the command groups of typing and of deleting in an editor.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  @JvmField val EDIT_COMMAND_GROUP: Any = Any()
  @JvmField val DELETE_COMMAND_GROUP: Any = Any()
}
