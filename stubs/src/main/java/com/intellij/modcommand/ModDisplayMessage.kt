// Stand-in for the host IDE's API (the IDE is not rebuilt): a message shown to the user.
package com.intellij.modcommand

data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
