// Stand-in for the host IDE's API (the IDE is not rebuilt): a command that an action returns and an executor applies.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    @JvmStatic fun nop(): ModCommand = ModNothing
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun info(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.INFORMATION)
  }
}
